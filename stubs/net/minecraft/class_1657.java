// Stand-in for Minecraft's player; messages keeps what method_7353 showed.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1657 extends class_1309 {
    public final List<class_2561> messages = new ArrayList<>();

    public class_1657(class_1937 world) {
        super(class_1299.field_6097, world);
    }

    public void method_7353(class_2561 message, boolean overlay) {
        messages.add(message);
    }
}
