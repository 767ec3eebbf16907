// Stand-in for a Forge registry: values by id, filled when the host posts RegisterEvent.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;

/**
 * Implements vanilla's Registry here, which Forge's registry class does not.
 */
public final class ForgeRegistry<T> implements Registry<T> {
    private final Map<ResourceLocation, T> values = new LinkedHashMap<>();

    public void register(ResourceLocation id, T value) {
        values.put(id, value);
    }

    public T getValue(ResourceLocation id) {
        return values.get(id);
    }

    public Map<ResourceLocation, T> getEntries() {
        return values;
    }

    @Override
    public ResourceLocation m_7981_(T value) {
        for (Map.Entry<ResourceLocation, T> entry : values.entrySet()) {
            if (entry.getValue() == value) return entry.getKey();
        }
        return null;
    }
}
