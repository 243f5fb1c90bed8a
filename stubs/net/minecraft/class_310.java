// Stand-in for Minecraft's client: the world and the player that the mod reads.
package net.minecraft;

public class class_310 {
    public class_1937 field_1687;
    public class_1297 field_1724;
}
