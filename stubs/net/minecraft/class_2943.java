// Stand-in for Minecraft's tracked data handlers.
package net.minecraft;

public final class class_2943 {
    /**
     * Unlike Minecraft's handlers, these serialize nothing.
     */
    public static final class_2941<Boolean> field_13323 = new class_2941<>();
    public static final class_2941<Integer> field_13327 = new class_2941<>();
    public static final class_2941<String> field_13326 = new class_2941<>();
    public static final class_2941<class_2487> field_13318 = new class_2941<>();
}
