// Stand-in for Minecraft's sound events that the mod plays; the stand-in names them by field.
package net.minecraft;

public final class class_3417 {
    public static final class_3414 field_14718 = new class_3414(class_2960.method_60655("minecraft", "field_14718"));
    public static final class_3414 field_38067 = new class_3414(class_2960.method_60655("minecraft", "field_38067"));
}
