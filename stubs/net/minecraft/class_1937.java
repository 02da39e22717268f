// Stand-in for Minecraft's world: blocks by position (air where unset), entities ticked in turn, sounds recorded.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

public class class_1937 {
    public final boolean field_9236; // is client
    private final Map<class_2338, class_2680> blocks = new HashMap<>();
    protected final Set<Long> chunksWithBlocks = new HashSet<>();
    public final List<class_1297> entities = new ArrayList<>();
    public final List<String> sounds = new ArrayList<>();

    public class_1937(boolean isClient) {
        this.field_9236 = isClient;
    }

    public class_2680 method_8320(class_2338 pos) {
        return blocks.getOrDefault(pos, class_2246.field_10124.method_9564());
    }

    /**
     * Always returns true with no height check, while Minecraft returns false for positions
     * outside the world.
     */
    public boolean method_8501(class_2338 pos, class_2680 state) {
        if (state.method_26215()) blocks.remove(pos);
        else blocks.put(pos, state);
        chunksWithBlocks.add(new class_1923(pos.x() >> 4, pos.z() >> 4).method_8324());
        return true;
    }

    public boolean method_8649(class_1297 entity) {
        return entities.add(entity);
    }

    public void method_8396(class_1657 player, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
        sounds.add(sound.id() + " at " + pos);
    }

    /**
     * These limits are fixed here, while Minecraft reads them from the dimension.
     */
    public int method_31607() { return -64; }
    public int method_31600() { return 320; }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (class_1297 entity : entities) {
            if (!entity.isRemoved() && type.isInstance(entity) && box.intersects(entity.getBoundingBox())
                    && predicate.test(type.cast(entity))) found.add(type.cast(entity));
        }
        return found;
    }

    public void tick() {
        for (class_1297 entity : List.copyOf(entities)) {
            if (!entity.isRemoved()) entity.method_5773();
        }
        entities.removeIf(class_1297::isRemoved);
    }
}
