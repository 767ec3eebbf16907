// Stand-in for Minecraft's attribute.
package net.minecraft.world.entity.ai.attributes;

public final class Attribute {
    private final String descriptionId;

    /**
     * This takes no default value, unlike Minecraft's attributes.
     */
    public Attribute(String descriptionId) {
        this.descriptionId = descriptionId;
    }

    @Override
    public String toString() {
        return descriptionId;
    }
}
