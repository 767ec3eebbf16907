// Stand-in for Minecraft's block state: air is empty, every other block is full.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class BlockState {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public boolean m_60713_(Block other) {
        return block == other;
    }

    /**
     * Any non-air block is sturdy on every face here, while Minecraft goes by the block's shape.
     */
    public boolean m_60783_(Level level, BlockPos pos, Direction face) {
        return block != Blocks.f_50016_;
    }

    public VoxelShape m_60812_(Level level, BlockPos pos) {
        return block == Blocks.f_50016_ ? VoxelShape.EMPTY : VoxelShape.BLOCK;
    }
}
