// Stand-in for Minecraft's built-in registries: the sound registry is Forge's.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.ForgeRegistries;

public final class BuiltInRegistries {
    public static final Registry<SoundEvent> f_256894_ = ForgeRegistries.SOUND_EVENTS;

    private BuiltInRegistries() {
    }
}
