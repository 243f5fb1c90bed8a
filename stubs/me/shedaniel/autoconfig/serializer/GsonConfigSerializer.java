// Stand-in for Cloth Config's AutoConfig: keeps settings in config/<name>.json under the working directory.
package me.shedaniel.autoconfig.serializer;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.nio.file.Files;
import java.nio.file.Path;

import me.shedaniel.autoconfig.ConfigData;
import me.shedaniel.autoconfig.annotation.Config;

public class GsonConfigSerializer<T extends ConfigData> {
    private final Gson gson = new GsonBuilder().setPrettyPrinting().create();
    private final Class<T> type;
    private final Path file;

    public GsonConfigSerializer(Class<T> type) {
        this.type = type;
        this.file = Path.of("config", type.getAnnotation(Config.class).name() + ".json");
    }

    /** Reads the file when it exists, else writes the defaults there. */
    public T load() {
        try {
            if (Files.exists(file)) {
                return gson.fromJson(Files.readString(file), type);
            }
            T defaults = type.getDeclaredConstructor().newInstance();
            Files.createDirectories(file.getParent());
            Files.writeString(file, gson.toJson(defaults));
            return defaults;
        } catch (Exception e) {
            // Any failure, a parse error included, becomes IllegalStateException; Cloth Config
            // throws its SerializationException.
            throw new IllegalStateException(e);
        }
    }
}
