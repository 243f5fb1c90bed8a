// Stand-in for Minecraft's view frustum: the mod only passes it on.
package net.minecraft;

public class class_4604 {
}
