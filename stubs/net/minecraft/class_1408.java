// Stand-in for Minecraft's navigation: walks the mob straight at an entity, no path finding.
package net.minecraft;

public class class_1408 {
    private final class_1308 mob;
    private class_1297 goal;
    private double speed;

    public class_1408(class_1308 mob) {
        this.mob = mob;
    }

    public void startMovingTo(class_1297 goal, double speed) {
        this.goal = goal;
        this.speed = speed;
    }

    public void method_6340() {
        goal = null;
    }

    public void tick() {
        if (goal == null) return;
        double dx = goal.method_23317() - mob.method_23317();
        double dz = goal.method_23321() - mob.method_23321();
        double distance = Math.hypot(dx, dz);
        if (distance < 1.0E-6) return;
        // Ignores blocks and gravity, so the mob slides through terrain, unlike Minecraft's
        // movement.
        double step = Math.min(distance, speed * mob.getAttributeValue(class_5134.field_23719));
        mob.moveBy(dx / distance * step, dz / distance * step);
    }
}
