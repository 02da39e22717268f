// Stand-in for Minecraft's AI goal: ticked by its selector every server tick.
package net.minecraft;

public abstract class class_1352 {
    public void tick() {
    }
}
