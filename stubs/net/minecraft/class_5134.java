// Stand-in for Minecraft's entity attributes.
package net.minecraft;

public final class class_5134 {
    /**
     * Some fallbacks differ from Minecraft's defaults: follow range there is 32.
     */
    public static final class_1320 field_23716 = new class_1320("max_health", 20.0D);
    public static final class_1320 field_23717 = new class_1320("follow_range", 16.0D);
    public static final class_1320 field_23719 = new class_1320("movement_speed", 0.1D);
    public static final class_1320 field_23721 = new class_1320("attack_damage", 1.0D);
    public static final class_1320 field_23718 = new class_1320("knockback_resistance", 0.0D);
    public static final class_1320 field_23724 = new class_1320("armor", 0.0D);
}
