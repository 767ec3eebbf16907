// Stand-in for Jade's plugin configuration.
package snownee.jade.api.config;

public interface IPluginConfig {
}
