// Stand-in for Minecraft's vertex consumer provider; the stand-in draws no vertices.
package net.minecraft;

public interface class_4597 {
}
