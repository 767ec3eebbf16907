// Stand-in for Minecraft's attributes.
package net.minecraft.world.entity.ai.attributes;

/**
 * Only three attributes are here, while Minecraft defines many more.
 */
public final class Attributes {
    public static final Attribute f_22276_ = new Attribute("attribute.name.generic.max_health");
    public static final Attribute f_22277_ = new Attribute("attribute.name.generic.follow_range");
    public static final Attribute f_22279_ = new Attribute("attribute.name.generic.movement_speed");

    private Attributes() {
    }
}
