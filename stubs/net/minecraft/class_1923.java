// Stand-in for Minecraft's chunk position (16x16 columns), packable into a long.
package net.minecraft;

public class class_1923 {
    public final int field_9181; // x
    public final int field_9180; // z

    public class_1923(int x, int z) {
        this.field_9181 = x;
        this.field_9180 = z;
    }

    public class_1923(long packed) {
        this((int) packed, (int) (packed >> 32));
    }

    public long method_8324() {
        return (field_9181 & 0xFFFFFFFFL) | ((long) field_9180 << 32);
    }

    public int method_8326() { return field_9181 << 4; }
    public int method_8328() { return field_9180 << 4; }
}
