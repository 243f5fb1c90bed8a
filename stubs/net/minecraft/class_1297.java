// Stand-in for Minecraft's entity: an id given out in order, its world, a position and an item-sized box.
package net.minecraft;

public class class_1297 {
    private static int nextId;

    private final int id = nextId++;
    private final class_1937 world;
    public double x, y, z;

    public class_1297(class_1937 world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int method_5628() {
        return id;
    }

    public class_1937 method_37908() {
        return world;
    }

    public class_238 method_5829() {
        return new class_238(x - 0.125, y, z - 0.125, x + 0.125, y + 0.25, z + 0.125);
    }
}
