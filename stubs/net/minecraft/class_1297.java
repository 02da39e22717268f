// Stand-in for Minecraft's entity: type, world, position, age, random and tracked data.
package net.minecraft;

public abstract class class_1297 {
    private final class_1299<?> type;
    private final class_1937 world;
    private double x, y, z;
    private boolean removed;
    public int field_6012;
    protected final class_5819 field_5974 = new class_5819();
    public final class_2945 field_6011;

    protected class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        class_2945.class_9222 builder = new class_2945.class_9222();
        method_5693(builder);
        this.field_6011 = builder.build();
    }

    protected void method_5693(class_2945.class_9222 builder) {
    }

    public class_1299<?> getType() { return type; }
    public class_1937 method_37908() { return world; }
    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }

    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public class_2338 method_24515() {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public class_1923 method_31476() {
        return new class_1923(method_24515().x() >> 4, method_24515().z() >> 4);
    }

    public class_238 getBoundingBox() {
        double half = type.dimensions.width() / 2.0;
        return new class_238(x - half, y, z - half, x + half, y + type.dimensions.height(), z + half);
    }

    public double distanceSq(class_1297 other) {
        return (x - other.x) * (x - other.x) + (y - other.y) * (y - other.y) + (z - other.z) * (z - other.z);
    }

    public void method_31472() { removed = true; }
    public boolean isRemoved() { return removed; }

    /**
     * Only counts age here, while Minecraft's entity tick also moves the entity and handles fire
     * and water.
     */
    public void method_5773() {
        field_6012++;
    }

    /**
     * Saves nothing here, though this is abstract in Minecraft's entity.
     */
    public void method_5652(class_2487 nbt) {
    }

    /**
     * Loads nothing here, though this is abstract in Minecraft's entity.
     */
    public void method_5749(class_2487 nbt) {
    }
}
