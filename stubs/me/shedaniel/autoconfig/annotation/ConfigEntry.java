// Stand-in for Cloth Config's AutoConfig: the settings screen's hints, which nothing here reads.
package me.shedaniel.autoconfig.annotation;

public interface ConfigEntry {
    @interface BoundedDiscrete {
        long min();

        long max();
    }

    interface Gui {
        @interface Tooltip {
        }

        @interface PrefixText {
        }
    }
}
