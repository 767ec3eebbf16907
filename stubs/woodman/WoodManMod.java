// Stand-in for the Wood Man mod: it registers the Wood Man's entity type and its ten voice lines for BMO.
package woodman;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod(WoodManMod.MOD_ID)
public final class WoodManMod {
    public static final String MOD_ID = "wood_man";
    private static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, MOD_ID);
    private static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, MOD_ID);
    public static final RegistryObject<EntityType<WoodManEntity>> WOOD_MAN = ENTITIES.register("wood_man",
            () -> EntityType.Builder.m_20704_(WoodManEntity::new, MobCategory.CREATURE).m_20699_(0.6F, 1.9F).m_20712_("wood_man:wood_man"));

    static {
        for (int line = 1; line <= 10; line++) {
            String path = "wood_man.voice.bmo_" + line;
            SOUNDS.register(path, () -> SoundEvent.m_262856_(new ResourceLocation(MOD_ID, path), 16.0F));
        }
    }

    public WoodManMod() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        ENTITIES.register(bus);
        SOUNDS.register(bus);
    }
}
