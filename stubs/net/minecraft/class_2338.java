// Stand-in for Minecraft's block position, equal by value.
package net.minecraft;

public record class_2338(int x, int y, int z) {
    public int method_10263() { return x; }
    public int method_10264() { return y; }
    public int method_10260() { return z; }

    public class_2338 method_10069(int dx, int dy, int dz) {
        return new class_2338(x + dx, y + dy, z + dz);
    }

    public class_2338 method_10074() { return method_10069(0, -1, 0); } // down
    public class_2338 method_10084() { return method_10069(0, 1, 0); } // up
    public class_2338 method_10086(int n) { return method_10069(0, n, 0); } // up n
    public class_2338 method_10095() { return method_10069(0, 0, -1); } // north
    public class_2338 method_10072() { return method_10069(0, 0, 1); } // south
    public class_2338 method_10078() { return method_10069(1, 0, 0); } // east
    public class_2338 method_10067() { return method_10069(-1, 0, 0); } // west

    /**
     * Prints "(x, y, z)", while Minecraft's prints a labelled form such as BlockPos{x=1, y=2,
     * z=3}.
     */
    @Override
    public String toString() {
        return "(" + x + ", " + y + ", " + z + ")";
    }
}
