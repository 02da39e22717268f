// Stand-in for Minecraft's dimension type; comp_645 is true for the overworld only.
package net.minecraft;

public record class_2874(boolean comp_645) {
}
