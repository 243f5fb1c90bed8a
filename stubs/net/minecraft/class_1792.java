// Stand-in for Minecraft's item: one object a kind, compared by identity, named in logs.
package net.minecraft;

public class class_1792 {
    private final String name;

    public class_1792(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
