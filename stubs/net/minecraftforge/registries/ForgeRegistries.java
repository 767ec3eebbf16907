// Stand-in for Forge's registries of entity types, items and sound events.
package net.minecraftforge.registries;

import java.util.List;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;

public final class ForgeRegistries {
    public static final ForgeRegistry<EntityType<?>> ENTITY_TYPES = new ForgeRegistry<>();
    public static final ForgeRegistry<Item> ITEMS = new ForgeRegistry<>();
    public static final ForgeRegistry<SoundEvent> SOUND_EVENTS = new ForgeRegistry<>();
    /** In the order the host posts their RegisterEvent. */
    public static final List<ForgeRegistry<?>> ALL = List.of(ENTITY_TYPES, ITEMS, SOUND_EVENTS);

    private ForgeRegistries() {
    }
}
