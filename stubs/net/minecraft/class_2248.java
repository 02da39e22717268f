// Stand-in for Minecraft's block: a name, whether it is solid or replaceable, and one state.
package net.minecraft;

public class class_2248 {
    private final String name;
    final boolean solid;
    final boolean replaceable;
    private final class_2680 defaultState = new class_2680(this);

    public class_2248(String name, boolean solid, boolean replaceable) {
        this.name = name;
        this.solid = solid;
        this.replaceable = replaceable;
    }

    public String method_9539() {
        return "block.minecraft." + name;
    }

    public class_2680 method_9564() {
        return defaultState;
    }

    @Override
    public String toString() {
        return name;
    }
}
