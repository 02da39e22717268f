// Stand-in for Minecraft's living entity: attributes, health, damage and death, body yaw, limbs and hand swing.
package net.minecraft;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;

public abstract class class_1309 extends class_1297 {
    private static final int SWING_TICKS = 6;
    private final class_5132 attributes;
    private float health;
    private class_1309 attacker;
    public int hurtCount;
    public float field_6220; // previous body yaw
    public float field_6283; // body yaw
    public final class_8080 field_42108 = new class_8080();
    public boolean field_6252; // swinging a hand
    private int swingTicks;
    private float moved;

    protected class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
        class_5132 defaults = FabricDefaultAttributeRegistry.get(type);
        this.attributes = defaults != null ? defaults : new class_5132.class_5133().build();
        this.health = getMaxHealth();
    }

    public double getAttributeValue(class_1320 attribute) { return attributes.get(attribute); }
    public float getMaxHealth() { return (float) getAttributeValue(class_5134.field_23716); }
    public float getHealth() { return health; }
    public class_1309 getAttacker() { return attacker; }
    public boolean isAlive() { return !isRemoved() && health > 0; }

    /**
     * Always false here, while Minecraft reports true when the entity sleeps in a bed.
     */
    public boolean method_6113() {
        return false;
    }

    /**
     * Unlike Minecraft, there is no armor, no invulnerability frames and no knockback here.
     */
    public boolean damage(class_1282 source, float amount) {
        if (method_37908().field_9236 || !isAlive()) return false;
        if (source.attacker() instanceof class_1309 living) {
            attacker = living;
            hurtCount++;
        }
        health = Math.max(0, health - amount);
        if (health <= 0) {
            method_16077(source, source.attacker() instanceof class_1657);
            // Removed at once, while Minecraft keeps a dying entity for a death animation before
            // removing it.
            method_31472();
        }
        return true;
    }

    // Drops loot; nothing by default.
    protected void method_16077(class_1282 source, boolean causedByPlayer) {
    }

    public void moveBy(double dx, double dz) {
        method_5814(method_23317() + dx, method_23318(), method_23321() + dz);
        field_6283 = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0f;
        moved += (float) Math.hypot(dx, dz);
    }

    public void swingHand() {
        field_6252 = true;
        swingTicks = 0;
    }

    public float method_6055(float tickDelta) {
        return field_6252 ? (swingTicks + tickDelta) / SWING_TICKS : 0;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        field_6220 = field_6283;
        field_42108.update(moved);
        moved = 0;
        if (field_6252 && ++swingTicks >= SWING_TICKS) field_6252 = false;
    }
}
