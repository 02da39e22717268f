// Stand-in for Minecraft's block state.
package net.minecraft;

import java.util.Set;

public class class_2680 {
    private final class_2248 block;

    class_2680(class_2248 block) {
        this.block = block;
    }

    public class_2248 method_26204() { return block; }
    public boolean method_26164(Set<class_2248> tag) { return tag.contains(block); }
    public boolean method_26215() { return block == class_2246.field_10124; }
    /**
     * World and pos are ignored here, unlike Minecraft, which checks the state's shape at that
     * position.
     */
    public boolean method_26212(class_1937 world, class_2338 pos) { return block.solid; }
    public boolean method_45474() { return block.replaceable; }

    @Override
    public String toString() {
        return block.toString();
    }
}
