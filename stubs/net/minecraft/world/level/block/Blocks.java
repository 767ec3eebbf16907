// Stand-in for Minecraft's blocks that the mod and the stand-in world use.
package net.minecraft.world.level.block;

public final class Blocks {
    public static final Block f_50016_ = new Block();
    public static final Block f_50069_ = new Block();
    public static final Block f_50143_ = new Block();
    public static final Block f_50534_ = new Block();

    private Blocks() {
    }
}
