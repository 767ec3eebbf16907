/*
 * Declares everything the mod adds to the game registries under the bmo_mod namespace: the BMO
 * entity type, its spawn egg and all sound events. Static field initializers queue each entry on
 * one of three deferred registers when the class loads. The constructor then attaches those
 * registers to the mod event bus, so Forge creates the real objects during registration. It also
 * subscribes two listeners: one supplies the entity's attributes and one adds the egg to a
 * creative tab. Other classes reach the objects through the public RegistryObject fields, calling
 * get() only after registration.
 */
package dev.galvazo;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(GalvaZo.MOD_ID)
public final class GalvaZo {
    public static final String MOD_ID = "bmo_mod";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * The three registers must stay declared above the fields that register into them. Static
     * initializers run in textual order, so an earlier field would find a null register.
     */
    private static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, MOD_ID);
    private static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, MOD_ID);
    private static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, MOD_ID);

    /**
     * The supplier runs only when Forge fires entity-type registration, not at class load.
     * m_20712_ receives the full id string, here bmo_mod:bmo.
     */
    public static final RegistryObject<EntityType<BmoEntity>> BMO_ENTITY = ENTITIES.register(
            "bmo", () -> EntityType.Builder.m_20704_(BmoEntity::new, MobCategory.CREATURE)
                    .m_20699_(0.42F, 0.90F).m_20702_(8).m_20712_(id("bmo").toString()));
    /**
     * ForgeSpawnEggItem takes the RegistryObject rather than the resolved type, so the egg can be
     * built before the entity type exists. The two hex values are the egg's base and spot colours.
     */
    public static final RegistryObject<Item> BMO_SPAWN_EGG = ITEMS.register(
            "bmo_spawn_egg", () -> new ForgeSpawnEggItem(
                    BMO_ENTITY, 0x34B8B2, 0x163E45, new Item.Properties()));

    /**
     * Each sound's registry path doubles as its event id, so bmo.voice.greeting becomes
     * bmo_mod:bmo.voice.greeting. BMO_GREETING is the voice BmoConstructionHandler plays when a
     * non-player completes the blocks.
     */
    public static final RegistryObject<SoundEvent> BMO_GREETING = registerSound("bmo.voice.greeting");
    public static final RegistryObject<SoundEvent> BMO_SIT = registerSound("bmo.voice.sit");
    public static final RegistryObject<SoundEvent> BMO_FOLLOW = registerSound("bmo.voice.follow");
    public static final RegistryObject<SoundEvent> BMO_WANDER = registerSound("bmo.voice.wander");
    public static final RegistryObject<SoundEvent> BMO_SIT_2 = registerSound("bmo.voice.sit_2");
    public static final RegistryObject<SoundEvent> BMO_SIT_3 = registerSound("bmo.voice.sit_3");
    public static final RegistryObject<SoundEvent> BMO_FOLLOW_2 = registerSound("bmo.voice.follow_2");
    public static final RegistryObject<SoundEvent> BMO_FOLLOW_3 = registerSound("bmo.voice.follow_3");
    public static final RegistryObject<SoundEvent> BMO_WANDER_2 = registerSound("bmo.voice.wander_2");
    public static final RegistryObject<SoundEvent> BMO_WANDER_3 = registerSound("bmo.voice.wander_3");
    public static final RegistryObject<SoundEvent> BMO_FROG = registerSound("bmo.voice.frog");
    public static final RegistryObject<SoundEvent> BMO_BEE = registerSound("bmo.voice.bee");
    /**
     * BmoWanderActivityGoal chooses the thirty self-talk sounds by index, where index n maps to
     * BMO_SELF_TALK_(n+1) and message key self_talk_(n+1). Adding or removing one here means
     * changing that switch and its pickIdleLine(30) bound too.
     */
    public static final RegistryObject<SoundEvent> BMO_SELF_TALK_1 = registerSound("bmo.voice.self_talk_1");
    public static final RegistryObject<SoundEvent> BMO_SELF_TALK_2 = registerSound("bmo.voice.self_talk_2");
    public static final RegistryObject<SoundEvent> BMO_SELF_TALK_3 = registerSound("bmo.voice.self_talk_3");
    public static final RegistryObject<SoundEvent> BMO_SELF_TALK_4 = registerSound("bmo.voice.self_talk_4");
    public static final RegistryObject<SoundEvent> BMO_SELF_TALK_5 = registerSound("bmo.voice.self_talk_5");
    public static final RegistryObject<SoundEvent> BMO_SELF_TALK_6 = registerSound("bmo.voice.self_talk_6");
    public static final RegistryObject<SoundEvent> BMO_SELF_TALK_7 = registerSound("bmo.voice.self_talk_7");
    public static final RegistryObject<SoundEvent> BMO_SELF_TALK_8 = registerSound("bmo.voice.self_talk_8");
    public static final RegistryObject<SoundEvent> BMO_SELF_TALK_9 = registerSound("bmo.voice.self_talk_9");
    public static final RegistryObject<SoundEvent> BMO_SELF_TALK_10 = registerSound("bmo.voice.self_talk_10");
    public static final RegistryObject<SoundEvent> BMO_SELF_TALK_11 = registerSound("bmo.voice.self_talk_11");
    public static final RegistryObject<SoundEvent> BMO_SELF_TALK_12 = registerSound("bmo.voice.self_talk_12");
    public static final RegistryObject<SoundEvent> BMO_SELF_TALK_13 = registerSound("bmo.voice.self_talk_13");
    public static final RegistryObject<SoundEvent> BMO_SELF_TALK_14 = registerSound("bmo.voice.self_talk_14");
    public static final RegistryObject<SoundEvent> BMO_SELF_TALK_15 = registerSound("bmo.voice.self_talk_15");
    public static final RegistryObject<SoundEvent> BMO_SELF_TALK_16 = registerSound("bmo.voice.self_talk_16");
    public static final RegistryObject<SoundEvent> BMO_SELF_TALK_17 = registerSound("bmo.voice.self_talk_17");
    public static final RegistryObject<SoundEvent> BMO_SELF_TALK_18 = registerSound("bmo.voice.self_talk_18");
    public static final RegistryObject<SoundEvent> BMO_SELF_TALK_19 = registerSound("bmo.voice.self_talk_19");
    public static final RegistryObject<SoundEvent> BMO_SELF_TALK_20 = registerSound("bmo.voice.self_talk_20");
    public static final RegistryObject<SoundEvent> BMO_SELF_TALK_21 = registerSound("bmo.voice.self_talk_21");
    public static final RegistryObject<SoundEvent> BMO_SELF_TALK_22 = registerSound("bmo.voice.self_talk_22");
    public static final RegistryObject<SoundEvent> BMO_SELF_TALK_23 = registerSound("bmo.voice.self_talk_23");
    public static final RegistryObject<SoundEvent> BMO_SELF_TALK_24 = registerSound("bmo.voice.self_talk_24");
    public static final RegistryObject<SoundEvent> BMO_SELF_TALK_25 = registerSound("bmo.voice.self_talk_25");
    public static final RegistryObject<SoundEvent> BMO_SELF_TALK_26 = registerSound("bmo.voice.self_talk_26");
    public static final RegistryObject<SoundEvent> BMO_SELF_TALK_27 = registerSound("bmo.voice.self_talk_27");
    public static final RegistryObject<SoundEvent> BMO_SELF_TALK_28 = registerSound("bmo.voice.self_talk_28");
    public static final RegistryObject<SoundEvent> BMO_SELF_TALK_29 = registerSound("bmo.voice.self_talk_29");
    public static final RegistryObject<SoundEvent> BMO_SELF_TALK_30 = registerSound("bmo.voice.self_talk_30");
    /**
     * BMO_SINGING_VOICE opens a singing performance in BmoWanderActivityGoal. After that, the goal
     * alternates BMO_SING_LOW and BMO_SING_HIGH every sixteen counted ticks, and BMO_DANCE opens a
     * dance.
     */
    public static final RegistryObject<SoundEvent> BMO_SINGING_VOICE = registerSound("bmo.voice.singing");
    public static final RegistryObject<SoundEvent> BMO_SING_LOW = registerSound("bmo.singing.low");
    public static final RegistryObject<SoundEvent> BMO_SING_HIGH = registerSound("bmo.singing.high");
    public static final RegistryObject<SoundEvent> BMO_DANCE = registerSound("bmo.activity.dance");
    public static final RegistryObject<SoundEvent> BMO_WOOD_MAN_TREES =
            registerSound("bmo.voice.wood_man_trees");
    public static final RegistryObject<SoundEvent> BMO_WOOD_MAN_SCREEN =
            registerSound("bmo.voice.wood_man_screen");
    public static final RegistryObject<SoundEvent> BMO_WOOD_MAN_MUSIC =
            registerSound("bmo.voice.wood_man_music");
    public static final RegistryObject<SoundEvent> BMO_WOOD_MAN_BUTTONS =
            registerSound("bmo.voice.wood_man_buttons");
    public static final RegistryObject<SoundEvent> BMO_WOOD_MAN_TEA =
            registerSound("bmo.voice.wood_man_tea");
    public static final RegistryObject<SoundEvent> BMO_WOOD_MAN_ENTHUSIASM =
            registerSound("bmo.voice.wood_man_enthusiasm");
    public static final RegistryObject<SoundEvent> BMO_WOOD_MAN_ADVENTURE =
            registerSound("bmo.voice.wood_man_adventure");
    public static final RegistryObject<SoundEvent> BMO_WOOD_MAN_WALK =
            registerSound("bmo.voice.wood_man_walk");
    public static final RegistryObject<SoundEvent> BMO_WOOD_MAN_ROCK =
            registerSound("bmo.voice.wood_man_rock");
    public static final RegistryObject<SoundEvent> BMO_HURT_1 = registerSound("bmo.voice.hurt_1");
    public static final RegistryObject<SoundEvent> BMO_HURT_2 = registerSound("bmo.voice.hurt_2");
    public static final RegistryObject<SoundEvent> BMO_HURT_3 = registerSound("bmo.voice.hurt_3");
    public static final RegistryObject<SoundEvent> BMO_HURT_4 = registerSound("bmo.voice.hurt_4");
    public static final RegistryObject<SoundEvent> BMO_HURT_5 = registerSound("bmo.voice.hurt_5");

    /**
     * Forge constructs this class when loading the mod. Attaching the registers here is what makes
     * the queued suppliers run, so none of the objects above exists until then.
     */
    public GalvaZo() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        ENTITIES.register(bus);
        ITEMS.register(bus);
        SOUNDS.register(bus);
        // Both listeners go on the mod bus, and each method's parameter type decides which event
        // it receives.
        bus.addListener(this::registerAttributes);
        bus.addListener(this::addCreativeItems);
        LOGGER.info("BMO is loading for Forge 1.20.1");
    }

    /**
     * Forge expects attributes for each living entity type, so BMO_ENTITY gets the result of
     * m_22265_ on BmoEntity.createAttributes().
     */
    private void registerAttributes(EntityAttributeCreationEvent event) {
        event.put(BMO_ENTITY.get(), BmoEntity.createAttributes().m_22265_());
    }

    /**
     * The event fires for every creative tab; only f_256731_ receives the egg, through m_246326_.
     */
    private void addCreativeItems(BuildCreativeModeTabContentsEvent event) {
        if (event.getTabKey() == CreativeModeTabs.f_256731_) {
            event.m_246326_(BMO_SPAWN_EGG.get());
        }
    }

    /**
     * Every sound gets its own id plus the same 24.0F passed to m_262856_. The supplier defers
     * creation until sound registration runs.
     */
    private static RegistryObject<SoundEvent> registerSound(String path) {
        return SOUNDS.register(path, () -> SoundEvent.m_262856_(id(path), 24.0F));
    }

    /**
     * For example, id("bmo") yields bmo_mod:bmo, and registerSound reuses the same path as the
     * registry name.
     */
    public static ResourceLocation id(String path) {
        return new ResourceLocation(MOD_ID, path);
    }
}
