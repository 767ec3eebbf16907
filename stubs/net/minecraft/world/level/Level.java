// Stand-in for Minecraft's level: blocks in a map (absent is air), entities in a list, game time and the sounds played.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;

public class Level {
    public record PlayedSound(SoundEvent sound, Entity source) {
    }

    private final boolean clientSide;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    public final List<PlayedSound> sounds = new ArrayList<>();
    private long gameTime;

    public Level(boolean clientSide) {
        this.clientSide = clientSide;
    }

    public boolean m_5776_() {
        return clientSide;
    }

    public long m_46467_() {
        return gameTime;
    }

    public MinecraftServer m_7654_() {
        return null;
    }

    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_());
    }

    /**
     * Flags are ignored, no neighbours are updated and success is always reported here;
     * Minecraft's level returns false when nothing changes or the position is outside the world.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (state.m_60713_(Blocks.f_50016_)) blocks.remove(pos);
        else blocks.put(pos, state);
        return true;
    }

    /** The host's part of a player or mob placing a block: set it, then tell the Forge bus. */
    public void placeBlock(Entity placer, BlockPos pos, BlockState state) {
        m_7731_(pos, state, 3);
        MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(this, pos, state, placer));
    }

    public boolean m_7967_(Entity entity) {
        if (entities.contains(entity)) return false;
        entity.setLevel(this);
        entities.add(entity);
        return true;
    }

    public List<Entity> getEntities() {
        return entities;
    }

    public List<? extends Player> m_6907_() {
        return m_6443_(Player.class, null, player -> true);
    }

    public List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> predicate) {
        return m_6443_(Entity.class, box, entity -> entity != except && predicate.test(entity));
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        return m_6443_(type, box, entity -> true);
    }

    /** Entities of the class whose box meets the given one (any box when it is null). */
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (!type.isInstance(entity)) continue;
            T typed = type.cast(entity);
            if ((box == null || box.intersects(entity.m_20191_())) && predicate.test(typed)) found.add(typed);
        }
        return found;
    }

    /**
     * Only block cells are tested here and the entity is ignored, while Minecraft's check also
     * counts entity hitboxes and the world border.
     */
    public boolean m_45756_(Entity entity, AABB box) {
        for (int x = (int) Math.floor(box.minX); x < Math.ceil(box.maxX); x++) {
            for (int y = (int) Math.floor(box.minY); y < Math.ceil(box.maxY); y++) {
                for (int z = (int) Math.floor(box.minZ); z < Math.ceil(box.maxZ); z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    if (!m_8055_(pos).m_60812_(this, pos).m_83281_()) return false;
                }
            }
        }
        return true;
    }

    public void playSound(Entity source, SoundEvent sound) {
        sounds.add(new PlayedSound(sound, source));
    }

    public void tick() {
        gameTime++;
        for (Entity entity : List.copyOf(entities)) entity.m_8119_();
    }
}
