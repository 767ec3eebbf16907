// Stand-in for GeckoLib's entity renderer: one frame runs the controllers, then the model's custom animations.
package software.bernie.geckolib.renderer;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public class GeoEntityRenderer<T extends Entity & GeoAnimatable> extends EntityRenderer<T> {
    private final GeoModel<T> model;

    public GeoEntityRenderer(EntityRendererProvider.Context context, GeoModel<T> model) {
        super(context);
        this.model = model;
    }

    public GeoModel<T> getGeoModel() {
        return model;
    }

    /**
     * Draws nothing and takes no yaw, pose stack, buffers or light, unlike GeckoLib's render,
     * which also renders the model.
     */
    public void render(T entity, float partialTick) {
        model.loadModel(model.getModelResource(entity));
        boolean moving = entity instanceof Mob mob && !mob.m_21573_().m_26571_();
        AnimationState<T> state = new AnimationState<>(entity, entity.f_19797_ + partialTick, moving);
        // Always uses instance id 0, whereas GeckoLib keys an entity's animations by its entity
        // id.
        AnimatableManager<T> manager = entity.getAnimatableInstanceCache().getManagerForId(0L);
        for (AnimationController<T> controller : manager.getAnimationControllers().values()) {
            controller.process(state);
        }
        model.setCustomAnimations(entity, 0L, state);
    }
}
