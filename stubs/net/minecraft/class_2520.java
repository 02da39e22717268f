// Stand-in for Minecraft's NBT element.
package net.minecraft;

public interface class_2520 {
}
