// Stand-in for Minecraft's item use context: a player clicking a block with an item.
package net.minecraft;

public record class_1838(class_1937 method_8045, class_1657 method_8036, class_1268 hand, class_2338 method_8037) {
}
