// Stand-in for Minecraft's limb animator: a swing position and speed fed by how far the entity moved.
package net.minecraft;

public class class_8080 {
    private float prevSpeed, speed, position;

    public void update(float moved) {
        prevSpeed = speed;
        speed += (Math.min(moved * 4.0f, 1.0f) - speed) * 0.4f;
        position += speed;
    }

    public float method_48572(float tickDelta) {
        return position - speed * (1.0f - tickDelta);
    }

    public float method_48570(float tickDelta) {
        return prevSpeed + (speed - prevSpeed) * tickDelta;
    }
}
