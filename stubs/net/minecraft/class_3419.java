// Stand-in for Minecraft's sound categories that the mod uses.
package net.minecraft;

public enum class_3419 {
    field_15245,
    field_15251
}
