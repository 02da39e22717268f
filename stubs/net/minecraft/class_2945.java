// Stand-in for Minecraft's data tracker: values under keys registered by the entity's builder.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2945 {
    private static int nextId;
    private final Map<Integer, Object> values;

    private class_2945(Map<Integer, Object> values) {
        this.values = values;
    }

    /**
     * Owner is ignored and ids come from one global counter, unlike Minecraft's numbering per
     * entity class.
     */
    public static <T> class_2940<T> method_12791(Class<?> owner, class_2941<T> handler) {
        return new class_2940<>(nextId++, handler);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_12789(class_2940<T> key) {
        return (T) values.get(checked(key));
    }

    /**
     * Unlike Minecraft, setting neither marks the entry dirty nor notifies the entity.
     */
    public <T> void method_12778(class_2940<T> key, T value) {
        values.put(checked(key), value);
    }

    private int checked(class_2940<?> key) {
        if (!values.containsKey(key.id())) throw new IllegalArgumentException("Unregistered tracked data " + key.id());
        return key.id();
    }

    // The host's sync: the other tracker takes every value this one holds.
    public void copyTo(class_2945 other) {
        other.values.putAll(values);
    }

    public static class class_9222 {
        private final Map<Integer, Object> defaults = new HashMap<>();

        public <T> class_9222 method_56912(class_2940<T> key, T value) {
            defaults.put(key.id(), value);
            return this;
        }

        public class_2945 build() {
            return new class_2945(defaults);
        }
    }
}
