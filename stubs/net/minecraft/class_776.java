// Stand-in for Minecraft's block render manager: records each block drawn, with its matrix and light.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;

public class class_776 {
    public final List<Drawn> drawn = new ArrayList<>();

    public void method_3353(class_2680 state, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay) {
        drawn.add(new Drawn(state, new Matrix4f(matrices.peek()), light));
    }

    public record Drawn(class_2680 state, Matrix4f matrix, int light) {
    }
}
