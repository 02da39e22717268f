// Stand-in for Minecraft's tracked data handler; it only carries the value type.
package net.minecraft;

public final class class_2941<T> {
}
