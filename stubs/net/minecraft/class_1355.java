// Stand-in for Minecraft's goal selector: ticks its goals, lowest priority number first.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class class_1355 {
    private final TreeMap<Integer, List<class_1352>> goals = new TreeMap<>();

    public void method_6277(int priority, class_1352 goal) {
        goals.computeIfAbsent(priority, p -> new ArrayList<>()).add(goal);
    }

    public void tick() {
        goals.values().forEach(list -> list.forEach(class_1352::tick));
    }
}
