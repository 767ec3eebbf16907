// Stand-in for Jade's client registration: providers by entity class, and the tooltip of an entity looked at.
package snownee.jade.impl;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import snownee.jade.api.IEntityComponentProvider;
import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.config.IPluginConfig;

public final class WailaClientRegistration implements IWailaClientRegistration {
    public static final WailaClientRegistration INSTANCE = new WailaClientRegistration();
    private static final IPluginConfig CONFIG = new IPluginConfig() { };
    private final Map<IEntityComponentProvider, Class<? extends Entity>> entityProviders = new LinkedHashMap<>();

    @Override
    public void registerEntityComponent(IEntityComponentProvider provider, Class<? extends Entity> entityClass) {
        entityProviders.put(provider, entityClass);
    }

    public List<Component> tooltip(Entity entity) {
        List<Component> lines = new ArrayList<>();
        // Runs every matching provider in registration order, without the priority ordering and
        // config toggles that Jade applies.
        entityProviders.forEach((provider, type) -> {
            if (type.isInstance(entity)) provider.appendTooltip(lines::add, () -> entity, CONFIG);
        });
        return lines;
    }
}
