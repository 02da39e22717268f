// Stand-in for Minecraft's entity attribute: a name and the value an entity has without one set.
package net.minecraft;

public record class_1320(String name, double fallback) {
}
