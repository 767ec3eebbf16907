/*
 * Checks what loading the mod leaves in the Forge registries: the BMO entity type, its spawn egg,
 * the sound events held in GalvaZo's public fields, the default attributes and the creative tab
 * contents. Each is looked up by its id and compared with the object the mod holds.
 */
package dev.galvazo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.lang.reflect.Field;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.Test;

class LoadingTest {
    @Test
    void theModLoadsItsTypeEggSoundsAttributesAndTab() throws ReflectiveOperationException {
        World world = new World();
        var type = ForgeRegistries.ENTITY_TYPES.getValue(GalvaZo.id("bmo"));
        assertSame(GalvaZo.BMO_ENTITY.get(), type);
        // The entity's bounding box must be 0.42 wide and 0.90 tall, within 1e-6.
        AABB box = assertInstanceOf(BmoEntity.class, type.m_20615_(world.level)).m_20191_();
        assertEquals(0.42, box.maxX - box.minX, 1e-6);
        assertEquals(0.90, box.maxY - box.minY, 1e-6);

        var egg = assertInstanceOf(ForgeSpawnEggItem.class, ForgeRegistries.ITEMS.getValue(GalvaZo.id("bmo_spawn_egg")));
        assertSame(type, egg.getType());
        // The egg's two layer colours, 0 and 1, are exact hex values.
        assertEquals(0x34B8B2, egg.getColor(0));
        assertEquals(0x163E45, egg.getColor(1));

        int sounds = 0;
        // Reads each public field of GalvaZo with a null receiver. Only a RegistryObject holding a
        // SoundEvent counts, and it must be registered under the mod's namespace at its own path;
        // the total must be 60.
        for (Field field : GalvaZo.class.getFields()) {
            if (!(field.get(null) instanceof RegistryObject<?> holder) || !(holder.get() instanceof SoundEvent sound)) continue;
            ResourceLocation id = new ResourceLocation(GalvaZo.MOD_ID, sound.getLocation().m_135815_());
            assertSame(sound, ForgeRegistries.SOUND_EVENTS.getValue(id));
            sounds++;
        }
        assertEquals(60, sounds);

        AttributeSupplier attributes = DefaultAttributes.getSupplier(type);
        // Three default attribute values must match exactly: 20.0, 0.27 and 24.0.
        assertEquals(20.0, attributes.getValue(Attributes.f_22276_));
        assertEquals(0.27, attributes.getValue(Attributes.f_22279_));
        assertEquals(24.0, attributes.getValue(Attributes.f_22277_));

        // Every tab ModLoader saw must be empty except CreativeModeTabs.f_256731_, which holds
        // just the egg.
        ModLoader.TAB_CONTENTS.forEach((tab, items) ->
                assertEquals(tab == CreativeModeTabs.f_256731_ ? List.of(egg) : List.of(), items, tab.toString()));
    }
}
