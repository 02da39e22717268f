// Stand-in for Minecraft's mob: goals, target goals, navigation, a target (dropped when dead or out of follow range) and the far-from-players despawn.
package net.minecraft;

public abstract class class_1308 extends class_1309 {
    private static final double DESPAWN_DISTANCE_SQ = 128.0 * 128.0;
    protected final class_1355 field_6201 = new class_1355(); // goals
    protected final class_1355 field_6185 = new class_1355(); // target goals
    private final class_1408 navigation = new class_1408(this);
    private class_1309 target;

    protected class_1308(class_1299<? extends class_1308> type, class_1937 world) {
        super(type, world);
        method_5959();
    }

    protected void method_5959() {
    }

    public class_1408 method_5942() { return navigation; }
    public void method_5980(class_1309 target) { this.target = target; }
    public class_1309 getTarget() { return target; }

    public boolean method_5974(double distanceSquared) {
        return true;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (method_37908().field_9236 || isRemoved()) return;
        double range = getAttributeValue(class_5134.field_23717);
        // In Minecraft the target goals drop targets, but here the mob does it itself.
        if (target != null && (!target.isAlive() || distanceSq(target) > range * range)) target = null;
        field_6185.tick();
        field_6201.tick();
        navigation.tick();
        // Minecraft also despawns mobs at random past 32 blocks and spares persistent ones.
        method_37908().entities.stream().filter(e -> e instanceof class_1657 && !e.isRemoved())
                .mapToDouble(this::distanceSq).min()
                .ifPresent(d -> { if (d > DESPAWN_DISTANCE_SQ && method_5974(d)) method_31472(); });
    }
}
