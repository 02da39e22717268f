// Stand-in for Minecraft's rotation axes.
package net.minecraft;

import org.joml.Quaternionf;

/**
 * No negative Z axis here, unlike Minecraft's set of axes.
 */
@FunctionalInterface
public interface class_7833 {
    class_7833 field_40713 = radians -> new Quaternionf().rotationX(-radians); // -X
    class_7833 field_40714 = radians -> new Quaternionf().rotationX(radians); // +X
    class_7833 field_40715 = radians -> new Quaternionf().rotationY(-radians); // -Y
    class_7833 field_40716 = radians -> new Quaternionf().rotationY(radians); // +Y
    class_7833 field_40718 = radians -> new Quaternionf().rotationZ(radians); // +Z

    Quaternionf rotation(float radians);

    default Quaternionf rotationDegrees(float degrees) {
        return rotation((float) Math.toRadians(degrees));
    }
}
