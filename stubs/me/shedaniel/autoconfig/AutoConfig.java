// Stand-in for Cloth Config's AutoConfig: loads each registered settings class once and hands it out.
package me.shedaniel.autoconfig;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import me.shedaniel.autoconfig.serializer.GsonConfigSerializer;

public final class AutoConfig {
    private static final Map<Class<?>, Object> configs = new HashMap<>();

    public interface ConfigHolder<T> {
        T getConfig();
    }

    public static <T extends ConfigData> void register(Class<T> type, Function<Class<T>, GsonConfigSerializer<T>> serializer) {
        // Registering again reloads here; Cloth Config throws instead.
        configs.put(type, serializer.apply(type).load());
    }

    public static <T extends ConfigData> ConfigHolder<T> getConfigHolder(Class<T> type) {
        return () -> type.cast(configs.get(type));
    }
}
