// Stand-in for Minecraft's revenge goal: after each new hit, targets whoever hurt the mob.
package net.minecraft;

public class class_1399 extends class_1352 {
    private final class_1308 mob;
    private int seenHurtCount;

    public class_1399(class_1308 mob) {
        this.mob = mob;
    }

    @Override
    public void tick() {
        if (mob.hurtCount == seenHurtCount) return;
        seenHurtCount = mob.hurtCount;
        if (mob.getAttacker() != null && mob.getAttacker().isAlive()) mob.method_5980(mob.getAttacker());
    }
}
