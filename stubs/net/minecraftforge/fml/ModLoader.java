// Stand-in for Forge's mod loading (and Jade's plugin discovery), for the classes it is handed.
package net.minecraftforge.fml;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.WailaPlugin;
import snownee.jade.impl.WailaClientRegistration;

public final class ModLoader {
    public static final Map<ResourceKey<CreativeModeTab>, List<ItemLike>> TAB_CONTENTS = new HashMap<>();
    public static final Map<EntityType<?>, EntityRendererProvider<?>> RENDERERS = new HashMap<>();
    public static final Map<ModelLayerLocation, LayerDefinition> LAYER_DEFINITIONS = new HashMap<>();
    private static final Set<Class<?>> LOADED = new HashSet<>();
    private static final Map<String, IEventBus> MOD_BUSES = new HashMap<>();

    private ModLoader() {
    }

    public static synchronized void load(Dist dist, Class<?>... classes) {
        List<Class<?>> fresh = new ArrayList<>();
        for (Class<?> type : classes) if (LOADED.add(type)) fresh.add(type);
        List<IEventBus> freshBuses = new ArrayList<>();
        try {
            for (Class<?> type : fresh) {
                Mod mod = type.getAnnotation(Mod.class);
                if (mod == null) continue;
                IEventBus bus = new EventBus();
                MOD_BUSES.put(mod.value(), bus);
                freshBuses.add(bus);
                FMLJavaModLoadingContext.setCurrent(new FMLJavaModLoadingContext(bus));
                type.getDeclaredConstructor().newInstance();
                InputStream lang = type.getClassLoader().getResourceAsStream("assets/" + mod.value() + "/lang/en_us.json");
                if (lang != null) Language.load(lang);
            }
            FMLJavaModLoadingContext.setCurrent(null);
            for (Class<?> type : fresh) {
                Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                if (subscriber == null || !List.of(subscriber.value()).contains(dist)) continue;
                if (subscriber.bus() == Mod.EventBusSubscriber.Bus.FORGE) MinecraftForge.EVENT_BUS.register(type);
                else MOD_BUSES.get(subscriber.modid()).register(type);
            }
            for (Class<?> type : fresh) {
                if (type.isAnnotationPresent(WailaPlugin.class)) {
                    ((IWailaPlugin) type.getDeclaredConstructor().newInstance()).registerClient(WailaClientRegistration.INSTANCE);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Mod loading failed", e);
        }
        for (IEventBus bus : freshBuses) {
            for (ForgeRegistry<?> registry : ForgeRegistries.ALL) bus.post(new RegisterEvent(registry));
            bus.post(new EntityAttributeCreationEvent());
            for (ResourceKey<CreativeModeTab> tab : CreativeModeTabs.ALL) {
                // Posted once at load with one shared list per tab, whereas Forge posts it each
                // time a tab's contents are rebuilt, with fresh entries.
                bus.post(new BuildCreativeModeTabContentsEvent(tab, TAB_CONTENTS.computeIfAbsent(tab, key -> new ArrayList<>())));
            }
            if (dist == Dist.CLIENT) {
                bus.post(new EntityRenderersEvent.RegisterLayerDefinitions(LAYER_DEFINITIONS));
                bus.post(new EntityRenderersEvent.RegisterRenderers(RENDERERS));
            }
        }
    }
}
