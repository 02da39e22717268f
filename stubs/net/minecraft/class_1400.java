// Stand-in for Minecraft's active target goal: with no target, takes the nearest T in follow range that passes the filter.
package net.minecraft;

import java.util.Comparator;
import java.util.function.Predicate;

public class class_1400<T extends class_1309> extends class_1352 {
    private final class_1308 mob;
    private final Class<T> targetClass;
    private final Predicate<class_1309> filter;

    /**
     * Ignores the chance, sight and reach flags that Minecraft's goal uses to limit and filter its
     * searches.
     */
    public class_1400(class_1308 mob, Class<T> targetClass, int reciprocalChance, boolean checkVisibility,
                      boolean checkCanNavigate, Predicate<class_1309> filter) {
        this.mob = mob;
        this.targetClass = targetClass;
        this.filter = filter;
    }

    @Override
    public void tick() {
        if (mob.getTarget() != null) return;
        double range = mob.getAttributeValue(class_5134.field_23717);
        mob.method_37908().method_8390(targetClass, mob.getBoundingBox().method_1009(range, 4.0, range),
                        e -> e != mob && e.isAlive() && filter.test(e))
                .stream().min(Comparator.comparingDouble(mob::distanceSq)).ifPresent(mob::method_5980);
    }
}
