// Stand-in for Minecraft's melee attack goal: walks to the target and hits it when in reach, once a second.
package net.minecraft;

public class class_1366 extends class_1352 {
    private final class_1308 mob;
    private final double speed;
    private int cooldown;

    public class_1366(class_1308 mob, double speed, boolean pauseWhenMobIdle) {
        this.mob = mob;
        this.speed = speed;
    }

    @Override
    public void tick() {
        if (cooldown > 0) cooldown--;
        class_1309 target = mob.getTarget();
        if (target == null) return;
        double reach = mob.getType().dimensions.width() * 2.0;
        if (mob.distanceSq(target) > reach * reach + target.getType().dimensions.width()) {
            mob.method_5942().startMovingTo(target, speed);
            return;
        }
        mob.method_5942().method_6340();
        if (cooldown == 0) {
            cooldown = 20;
            mob.swingHand();
            // Damages the target directly, while Minecraft's goal goes through the mob's attack,
            // which adds knockback and enchantments.
            target.damage(new class_1282(mob), (float) mob.getAttributeValue(class_5134.field_23721));
        }
    }
}
