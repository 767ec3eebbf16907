// Stand-in for Minecraft's chat component.
package net.minecraft.network.chat;

public interface Component {
    String getString();

    static MutableComponent m_237115_(String key) {
        return new MutableComponent(key, new Object[0], false);
    }

    static MutableComponent m_237110_(String key, Object... args) {
        return new MutableComponent(key, args, false);
    }

    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text, new Object[0], true);
    }
}
