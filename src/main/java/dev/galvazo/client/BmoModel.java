/*
 * Builds and animates the model for BmoEntity. createBodyLayer describes a body carrying several
 * decoration cubes, two arms that chain forearm and hand, and two legs with feet, on a 64×64
 * texture. The constructor then fetches those parts by the same names, so the names in both places
 * must match. Each call to m_6973_ resets the poses and adds an idle sway. It then applies a
 * sitting or a walking pose, then a pose for the entity's screen, then one for its activity. Later
 * stages either overwrite or add to earlier values, so this order decides which pose wins.
 */
package dev.galvazo.client;

import dev.galvazo.BmoEntity;
import dev.galvazo.GalvaZo;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

public final class BmoModel extends HierarchicalModel<BmoEntity> {
    /**
     * Layer key built from GalvaZo.id("bmo") with the layer name "main"; it pairs this model with
     * the definition from createBodyLayer.
     */
    public static final ModelLayerLocation LAYER = new ModelLayerLocation(GalvaZo.id("bmo"), "main");

    private final ModelPart root;
    private final ModelPart body;
    private final ModelPart leftArm;
    private final ModelPart leftForearm;
    private final ModelPart rightArm;
    private final ModelPart rightForearm;
    private final ModelPart leftLeg;
    private final ModelPart rightLeg;
    private final ModelPart leftFoot;
    private final ModelPart rightFoot;

    /**
     * Each lookup string must equal a name passed to m_171599_ in createBodyLayer. Forearms and
     * feet are looked up on their arm or leg, not on root, because they are built as children
     * there.
     */
    public BmoModel(ModelPart root) {
        this.root = root;
        this.body = root.m_171324_("body");
        this.leftArm = root.m_171324_("left_arm");
        this.leftForearm = leftArm.m_171324_("forearm");
        this.rightArm = root.m_171324_("right_arm");
        this.rightForearm = rightArm.m_171324_("forearm");
        this.leftLeg = root.m_171324_("left_leg");
        this.rightLeg = root.m_171324_("right_leg");
        this.leftFoot = leftLeg.m_171324_("foot");
        this.rightFoot = rightLeg.m_171324_("foot");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        // The body's pivot sits at 14.5 on the second axis, and its five cubes hang above and just
        // below it, from -9.75 to 1.25.
        PartDefinition body = root.m_171599_("body", CubeListBuilder.m_171558_()
            .m_171514_(0, 0).m_171481_(-4.4F, -9.25F, -2.3F, 8.8F, 10.0F, 4.6F)
            .m_171514_(0, 15).m_171481_(-3.9F, -9.75F, -2.05F, 7.8F, 0.5F, 4.1F)
            .m_171514_(0, 20).m_171481_(-3.9F, 0.75F, -2.05F, 7.8F, 0.5F, 4.1F)
            .m_171514_(24, 0).m_171481_(-4.9F, -8.75F, -2.05F, 0.5F, 9.5F, 4.1F)
            .m_171514_(30, 0).m_171481_(4.4F, -8.75F, -2.05F, 0.5F, 9.5F, 4.1F),
            PartPose.m_171419_(0.0F, 14.5F, 0.0F));

        // Every decoration below is a child of body with the same PartPose.f_171404_ pose, so it
        // moves only when body moves and needs no field of its own.
        body.m_171599_("screen_bezel", CubeListBuilder.m_171558_()
            .m_171514_(0, 26).m_171488_(-3.7F, -8.15F, -2.6F, 7.4F, 5.2F, 0.35F, new CubeDeformation(0.08F)),
            PartPose.f_171404_);
        body.m_171599_("screen", CubeListBuilder.m_171558_()
            .m_171514_(0, 33).m_171481_(-3.3F, -7.72F, -2.84F, 6.6F, 4.35F, 0.18F),
            PartPose.f_171404_);

        body.m_171599_("d_pad", CubeListBuilder.m_171558_()
            .m_171514_(30, 26).m_171481_(-3.55F, -1.85F, -2.73F, 2.1F, 0.7F, 0.42F)
            .m_171481_(-2.85F, -2.55F, -2.73F, 0.7F, 2.1F, 0.42F),
            PartPose.f_171404_);
        body.m_171599_("red_button", CubeListBuilder.m_171558_()
            .m_171514_(42, 26).m_171488_(2.45F, -2.35F, -2.78F, 1.05F, 1.05F, 0.48F, new CubeDeformation(0.12F)),
            PartPose.f_171404_);
        body.m_171599_("green_button", CubeListBuilder.m_171558_()
            .m_171514_(49, 26).m_171488_(1.25F, -1.2F, -2.78F, 0.72F, 0.72F, 0.46F, new CubeDeformation(0.08F)),
            PartPose.f_171404_);
        body.m_171599_("blue_button", CubeListBuilder.m_171558_()
            .m_171514_(30, 34).m_171488_(-0.75F, -1.95F, -2.76F, 1.35F, 0.5F, 0.42F, new CubeDeformation(0.05F)),
            PartPose.f_171404_);
        body.m_171599_("yellow_button", CubeListBuilder.m_171558_()
            .m_171514_(38, 34).m_171488_(0.75F, -2.45F, -2.78F, 0.78F, 0.78F, 0.46F, new CubeDeformation(0.1F)),
            PartPose.f_171404_);
        body.m_171599_("speaker", CubeListBuilder.m_171558_()
            .m_171514_(54, 26).m_171481_(-0.85F, -0.75F, -2.70F, 0.3F, 0.3F, 0.3F)
            .m_171481_(-0.25F, -0.75F, -2.70F, 0.3F, 0.3F, 0.3F)
            .m_171481_(0.35F, -0.75F, -2.70F, 0.3F, 0.3F, 0.3F),
            PartPose.f_171404_);
        // Twelve thin boxes at depth -2.70 share one texture offset and form a single part, so
        // they always move together.
        body.m_171599_("label", CubeListBuilder.m_171558_()
            .m_171514_(44, 34).m_171481_(1.80F, -0.65F, -2.70F, 0.16F, 0.65F, 0.20F)
            .m_171481_(1.96F, -0.65F, -2.70F, 0.28F, 0.13F, 0.20F)
            .m_171481_(1.96F, -0.39F, -2.70F, 0.28F, 0.13F, 0.20F)
            .m_171481_(1.96F, -0.13F, -2.70F, 0.28F, 0.13F, 0.20F)
            .m_171481_(2.38F, -0.65F, -2.70F, 0.14F, 0.65F, 0.20F)
            .m_171481_(2.80F, -0.65F, -2.70F, 0.14F, 0.65F, 0.20F)
            .m_171481_(2.52F, -0.52F, -2.70F, 0.14F, 0.26F, 0.20F)
            .m_171481_(2.66F, -0.39F, -2.70F, 0.14F, 0.26F, 0.20F)
            .m_171481_(3.05F, -0.65F, -2.70F, 0.14F, 0.65F, 0.20F)
            .m_171481_(3.47F, -0.65F, -2.70F, 0.14F, 0.65F, 0.20F)
            .m_171481_(3.19F, -0.65F, -2.70F, 0.28F, 0.13F, 0.20F)
            .m_171481_(3.19F, -0.13F, -2.70F, 0.28F, 0.13F, 0.20F),
            PartPose.f_171404_);

        // The arm pivot sits at 5.15, outside the body's side cube, which ends at 4.9.
        PartDefinition leftArm = root.m_171599_("left_arm", CubeListBuilder.m_171558_()
            .m_171514_(36, 0).m_171488_(-0.62F, 0.0F, -0.62F, 1.24F, 3.25F, 1.24F, new CubeDeformation(-0.08F)),
            PartPose.m_171419_(5.15F, 7.2F, 0.0F));
        // The forearm pivots 3.0 below the arm pivot and the hand 2.55 below the forearm's, so
        // rotating the arm carries both and rotating the forearm carries the hand.
        PartDefinition leftForearm = leftArm.m_171599_("forearm", CubeListBuilder.m_171558_()
            .m_171514_(38, 0).m_171488_(-0.55F, 0.0F, -0.55F, 1.10F, 2.80F, 1.10F, new CubeDeformation(-0.08F)),
            PartPose.m_171419_(0.0F, 3.0F, 0.0F));
        leftForearm.m_171599_("hand", CubeListBuilder.m_171558_()
            .m_171514_(42, 0).m_171488_(-0.85F, -0.1F, -0.68F, 1.70F, 1.35F, 1.36F, new CubeDeformation(-0.08F))
            .m_171488_(0.55F, 0.15F, -0.45F, 0.55F, 0.65F, 0.90F, new CubeDeformation(-0.08F)),
            PartPose.m_171419_(0.0F, 2.55F, 0.0F));

        // The right side repeats the left with m_171480_() on each builder and negated offsets,
        // for example -5.15 for the pivot where the left uses 5.15.
        PartDefinition rightArm = root.m_171599_("right_arm", CubeListBuilder.m_171558_().m_171480_()
            .m_171514_(36, 0).m_171488_(-0.62F, 0.0F, -0.62F, 1.24F, 3.25F, 1.24F, new CubeDeformation(-0.08F)),
            PartPose.m_171419_(-5.15F, 7.2F, 0.0F));
        PartDefinition rightForearm = rightArm.m_171599_("forearm", CubeListBuilder.m_171558_().m_171480_()
            .m_171514_(38, 0).m_171488_(-0.55F, 0.0F, -0.55F, 1.10F, 2.80F, 1.10F, new CubeDeformation(-0.08F)),
            PartPose.m_171419_(0.0F, 3.0F, 0.0F));
        rightForearm.m_171599_("hand", CubeListBuilder.m_171558_().m_171480_()
            .m_171514_(42, 0).m_171488_(-0.85F, -0.1F, -0.68F, 1.70F, 1.35F, 1.36F, new CubeDeformation(-0.08F))
            .m_171488_(-1.10F, 0.15F, -0.45F, 0.55F, 0.65F, 0.90F, new CubeDeformation(-0.08F)),
            PartPose.m_171419_(0.0F, 2.55F, 0.0F));

        // Each leg pivots at 15.15, 2.5 to either side of centre, and its foot hangs 3.4 below
        // that pivot.
        PartDefinition leftLeg = root.m_171599_("left_leg", CubeListBuilder.m_171558_()
            .m_171514_(48, 0).m_171488_(-0.72F, 0.0F, -0.72F, 1.44F, 3.55F, 1.44F, new CubeDeformation(-0.08F)),
            PartPose.m_171419_(2.5F, 15.15F, 0.0F));
        leftLeg.m_171599_("foot", CubeListBuilder.m_171558_()
            .m_171514_(54, 0).m_171488_(-1.05F, -0.4F, -1.65F, 2.10F, 1.25F, 2.45F, new CubeDeformation(-0.08F)),
            PartPose.m_171419_(0.0F, 3.4F, 0.0F));

        PartDefinition rightLeg = root.m_171599_("right_leg", CubeListBuilder.m_171558_().m_171480_()
            .m_171514_(48, 0).m_171488_(-0.72F, 0.0F, -0.72F, 1.44F, 3.55F, 1.44F, new CubeDeformation(-0.08F)),
            PartPose.m_171419_(-2.5F, 15.15F, 0.0F));
        rightLeg.m_171599_("foot", CubeListBuilder.m_171558_().m_171480_()
            .m_171514_(54, 0).m_171488_(-1.05F, -0.4F, -1.65F, 2.10F, 1.25F, 2.45F, new CubeDeformation(-0.08F)),
            PartPose.m_171419_(0.0F, 3.4F, 0.0F));

        // 64 and 64 must fit every texture offset used above; the largest, 54 with a small cube,
        // stays inside.
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    @Override
    public ModelPart m_142109_() {
        return root;
    }

    @Override
    public void m_6973_(BmoEntity entity, float limbSwing, float limbAmount, float age, float yaw, float pitch) {
        // Runs m_233569_ on each part before any pose is set. The += steps below expect a fixed
        // base on each call, or their offsets would pile up from frame to frame.
        root.m_171331_().forEach(part -> part.m_233569_());
        // With idleSway at 1, body.f_104201_ gains 0.12, leftArm.f_104205_ becomes -0.105 and
        // rightArm.f_104205_ becomes 0.105. Sitting and walking then run on top of this.
        float idleSway = Mth.m_14031_(age * 0.09F);
        body.f_104201_ += idleSway * 0.12F;
        leftArm.f_104205_ = -0.08F - idleSway * 0.025F;
        rightArm.f_104205_ = 0.08F + idleSway * 0.025F;

        // Sitting replaces the walk completely, so limbSwing and limbAmount have no effect while
        // the entity is sitting.
        if (entity.m_21827_()) {
            applySittingPose();
        } else {
            applyWalkingPose(limbSwing, limbAmount);
        }
        if (entity.getScreen() == BmoEntity.SCREEN_FROG) {
            // The frog bounce takes the value from m_14154_, so it only lowers the body. With sway
            // at 1, both forearms reach -1.0 and body.f_104201_ loses 0.35.
            float sway = Mth.m_14154_(Mth.m_14031_(age * 0.35F));
            body.f_104201_ -= sway * 0.35F;
            leftForearm.f_104203_ = -0.55F - sway * 0.45F;
            rightForearm.f_104203_ = -0.55F - sway * 0.45F;
        } else if (entity.getScreen() == BmoEntity.SCREEN_BEE) {
            float sway = Mth.m_14031_(age * 0.18F);
            // This assignment is replaced whenever singing or dancing also sets it below.
            body.f_104205_ = sway * 0.07F;
            // These subtract from the idle values rather than replacing them. With both sways at
            // 0, the arms end at -0.33 and 0.33.
            leftArm.f_104205_ -= 0.25F + sway * 0.15F;
            rightArm.f_104205_ += 0.25F + sway * 0.15F;
        }

        // Singing sets its fields with =, so it overrides the idle, screen and walking values for
        // the body tilt, the arms and the forearms, but leaves the legs alone.
        if (entity.getActivity() == BmoEntity.ACTIVITY_SING) {
            float harmony = Mth.m_14031_(age * 0.16F);
            body.f_104205_ = harmony * 0.09F;
            leftArm.f_104205_ = -0.55F + harmony * 0.16F;
            rightArm.f_104205_ = 0.55F + harmony * 0.16F;
            leftForearm.f_104203_ = -0.75F;
            rightForearm.f_104203_ = -0.75F;
        } else if (entity.getActivity() == BmoEntity.ACTIVITY_TALK) {
            // Talking moves only the right arm. With beat at 1 it reaches -0.45, and at -1 it
            // reaches -1.15. The left arm keeps whatever the earlier stages gave it.
            float beat = Mth.m_14031_(age * 0.28F);
            body.f_104201_ -= Mth.m_14154_(beat) * 0.12F;
            rightArm.f_104203_ = -0.80F + beat * 0.35F;
            rightForearm.f_104203_ = -0.65F;
        } else if (entity.getActivity() == BmoEntity.ACTIVITY_DANCE) {
            // With groove at 1, the arms are -0.68 and 1.12 and the legs ±0.45. The feet keep their
            // earlier values.
            float groove = Mth.m_14031_(age * 0.42F);
            // This lowering adds to any frog bounce and sitting shift already on body.f_104201_,
            // so a dancing frog on a sitting BMO combines all three.
            body.f_104201_ -= Mth.m_14154_(groove) * 0.55F;
            body.f_104205_ = groove * 0.13F;
            leftArm.f_104205_ = -0.90F + groove * 0.22F;
            rightArm.f_104205_ = 0.90F + groove * 0.22F;
            leftLeg.f_104203_ = groove * 0.45F;
            rightLeg.f_104203_ = -groove * 0.45F;
        }
    }

    /**
     * limbSwing sets where the limbs are in their cycle and amount sets how far they swing; amount
     * 0 leaves every limb at 0.
     */
    private void applyWalkingPose(float limbSwing, float amount) {
        float phase = limbSwing * 0.72F;
        // Adding 3.1415927 puts the left arm and right leg on one phase and the right arm and left
        // leg on the other, so limbs on opposite corners move together.
        leftArm.f_104203_ = Mth.m_14089_(phase + 3.1415927F) * 0.80F * amount;
        rightArm.f_104203_ = Mth.m_14089_(phase) * 0.80F * amount;
        leftLeg.f_104203_ = Mth.m_14089_(phase) * 0.90F * amount;
        rightLeg.f_104203_ = Mth.m_14089_(phase + 3.1415927F) * 0.90F * amount;
        // Each foot turns back against its leg by 0.35 of the leg's value. A leg at 0.9 gives a
        // foot at -0.315.
        leftFoot.f_104203_ = -leftLeg.f_104203_ * 0.35F;
        rightFoot.f_104203_ = -rightLeg.f_104203_ * 0.35F;
    }

    /**
     * Some steps here add to fields rather than set them, so this must run after the reset in
     * m_6973_.
     */
    private void applySittingPose() {
        // Lowers the body by 2.2 on top of the idle sway already added.
        body.f_104201_ += 2.2F;
        body.f_104203_ = -0.04F;
        // The legs rotate by -1.28 and shift by 2.0 and 0.5, while the feet take 1.12, which
        // almost cancels the leg angle.
        leftLeg.f_104203_ = -1.28F;
        rightLeg.f_104203_ = -1.28F;
        leftLeg.f_104201_ += 2.0F;
        rightLeg.f_104201_ += 2.0F;
        leftLeg.f_104202_ += 0.5F;
        rightLeg.f_104202_ += 0.5F;
        leftFoot.f_104203_ = 1.12F;
        rightFoot.f_104203_ = 1.12F;
        leftArm.f_104203_ = -0.12F;
        rightArm.f_104203_ = -0.12F;
        leftForearm.f_104203_ = -0.28F;
        rightForearm.f_104203_ = -0.28F;
    }
}
