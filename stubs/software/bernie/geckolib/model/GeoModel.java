// Stand-in for GeckoLib's model: its resources and the bones of its geo.json, read from the classpath.
package software.bernie.geckolib.model;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.minecraft.resources.ResourceLocation;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimationProcessor;
import software.bernie.geckolib.core.animation.AnimationState;

public abstract class GeoModel<T extends GeoAnimatable> {
    private final AnimationProcessor<T> processor = new AnimationProcessor<>();
    private ResourceLocation loadedModel;

    public abstract ResourceLocation getModelResource(T animatable);

    public abstract ResourceLocation getTextureResource(T animatable);

    public abstract ResourceLocation getAnimationResource(T animatable);

    public void setCustomAnimations(T animatable, long instanceId, AnimationState<T> animationState) {
    }

    public AnimationProcessor<T> getAnimationProcessor() {
        return processor;
    }

    /** Reads the bones of a geo.json once, as the renderer bakes the model. */
    public void loadModel(ResourceLocation location) {
        // Reads the geo.json straight from the classpath and registers only bone names; GeckoLib
        // itself bakes models into its resource-reload cache and looks them up there.
        if (location.equals(loadedModel)) return;
        String path = "assets/" + location.namespace() + "/" + location.path();
        InputStream in = getClass().getClassLoader().getResourceAsStream(path);
        if (in == null) throw new UncheckedIOException(new java.io.FileNotFoundException(path));
        JsonObject geometry = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonArray("minecraft:geometry").get(0).getAsJsonObject();
        for (JsonElement bone : geometry.getAsJsonArray("bones")) {
            processor.registerGeoBone(new GeoBone(bone.getAsJsonObject().get("name").getAsString()));
        }
        loadedModel = location;
    }
}
