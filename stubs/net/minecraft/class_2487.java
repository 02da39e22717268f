// Stand-in for Minecraft's NBT compound: absent or mistyped keys read as false, 0, "" or empty.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2487 implements class_2520 {
    private final Map<String, Object> values = new HashMap<>();

    public void method_10556(String key, boolean value) { values.put(key, value); }
    public void method_10569(String key, int value) { values.put(key, value); }
    public void method_10582(String key, String value) { values.put(key, value); }
    public void method_10566(String key, class_2520 value) { values.put(key, value); }

    /**
     * Reads only a value stored as this exact type, while Minecraft's compound reads any number
     * and stores booleans as bytes.
     */
    public boolean method_10577(String key) { return values.get(key) instanceof Boolean b && b; }
    public int method_10550(String key) { return values.get(key) instanceof Integer i ? i : 0; }
    public String method_10558(String key) { return values.get(key) instanceof String s ? s : ""; }
    public class_2487 method_10562(String key) { return values.get(key) instanceof class_2487 c ? c : new class_2487(); }
    public boolean method_10545(String key) { return values.containsKey(key); }
    public boolean method_33133() { return values.isEmpty(); }

    // Type 10 asks for a list of compounds.
    public class_2499 method_10554(String key, int type) {
        if (values.get(key) instanceof class_2499 list && type == 10
                && list.stream().allMatch(e -> e instanceof class_2487)) return list;
        return new class_2499();
    }
}
