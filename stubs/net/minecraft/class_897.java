// Stand-in for Minecraft's entity renderer, the mixin's target: draws every entity it is asked about.
package net.minecraft;

public class class_897 {
    public boolean method_3933(class_1297 entity, class_4604 frustum, double x, double y, double z) {
        // Always true; Minecraft's checks the frustum and distance.
        return true;
    }
}
