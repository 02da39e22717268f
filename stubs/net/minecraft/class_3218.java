// Stand-in for Minecraft's server world: a dimension, a clock, players, loaded chunks and a heightmap.
package net.minecraft;

import java.util.List;

public class class_3218 extends class_1937 {
    private final class_2874 dimension;
    private long timeOfDay;

    public class_3218(class_2874 dimension) {
        super(false);
        this.dimension = dimension;
    }

    public class_2874 method_8597() { return dimension; }
    public long method_8532() { return timeOfDay; }
    public void setTimeOfDay(long timeOfDay) { this.timeOfDay = timeOfDay; }

    public List<class_3222> method_18456() {
        return entities.stream().filter(e -> e instanceof class_3222 && !e.isRemoved()).map(e -> (class_3222) e).toList();
    }

    // A chunk counts as loaded once any block in it was set.
    public boolean method_8393(int chunkX, int chunkZ) {
        return chunksWithBlocks.contains(new class_1923(chunkX, chunkZ).method_8324());
    }

    public int method_8624(class_2902.class_2903 type, int x, int z) {
        for (int y = method_31600() - 1; y >= method_31607(); y--) {
            if (!method_8320(new class_2338(x, y, z)).method_26215()) return y + 1;
        }
        return method_31607();
    }

    @Override
    public void tick() {
        timeOfDay++;
        super.tick();
    }
}
