// Stand-in for Minecraft's built-in registries that the mod writes to.
package net.minecraft;

public final class class_7923 {
    public static final class_2378<class_1299<?>> field_41177 = new class_2378<>(); // entity types
    public static final class_2378<class_1792> field_41178 = new class_2378<>(); // items
}
