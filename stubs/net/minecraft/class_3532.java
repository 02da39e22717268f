// Stand-in for Minecraft's math helpers.
package net.minecraft;

public final class class_3532 {
    public static float method_15374(float x) { return (float) Math.sin(x); }
    public static float method_15362(float x) { return (float) Math.cos(x); }

    public static float method_16439(float delta, float start, float end) {
        return start + delta * (end - start);
    }

    // Lerps between two angles in degrees the short way round.
    public static float method_17821(float delta, float start, float end) {
        float difference = (end - start) % 360.0f;
        if (difference >= 180.0f) difference -= 360.0f;
        if (difference < -180.0f) difference += 360.0f;
        return start + delta * difference;
    }
}
