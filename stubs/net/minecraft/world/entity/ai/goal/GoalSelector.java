// Stand-in for Minecraft's goal selector: goals run by priority, each flag held by one goal.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public final class GoalSelector {
    private static final class Entry {
        final int priority;
        final Goal goal;
        boolean running;

        Entry(int priority, Goal goal) {
            this.priority = priority;
            this.goal = goal;
        }
    }

    private final List<Entry> entries = new ArrayList<>();
    private final Map<Goal.Flag, Entry> holders = new EnumMap<>(Goal.Flag.class);

    public void m_25352_(int priority, Goal goal) {
        entries.add(new Entry(priority, goal));
    }

    /**
     * Every call runs the full check here, while Minecraft's mob runs it only on alternate ticks
     * and otherwise just ticks the running goals.
     */
    public void tick() {
        for (Entry entry : entries) {
            if (entry.running && !entry.goal.m_8045_()) stop(entry);
        }
        for (Entry entry : entries) {
            if (entry.running || !flagsFreeFor(entry) || !entry.goal.m_8036_()) continue;
            for (Goal.Flag flag : entry.goal.getFlags()) {
                Entry holder = holders.get(flag);
                if (holder != null) stop(holder);
                holders.put(flag, entry);
            }
            entry.running = true;
            entry.goal.m_8056_();
        }
        for (Entry entry : entries) {
            if (entry.running) entry.goal.m_8037_();
        }
    }

    private boolean flagsFreeFor(Entry entry) {
        for (Goal.Flag flag : entry.goal.getFlags()) {
            Entry holder = holders.get(flag);
            if (holder != null && holder.priority <= entry.priority) return false;
        }
        return true;
    }

    private void stop(Entry entry) {
        entry.running = false;
        entry.goal.m_8041_();
        holders.values().removeIf(holder -> holder == entry);
    }
}
