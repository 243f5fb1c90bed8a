// Example host, left out of the mod jar: does the loader's, the game's and the renderer's part once,
// for item entities read from standard input as lines "<item> <x> <y> <z>".
package host;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.*;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.*;

import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

public class ExampleHost {

    private static Object mixin;
    private static Method handler;

    /** As the loader: creates the client entrypoint and the mixin named by the mod's own files. */
    public static void start() throws Exception {
        JsonObject mod = read("fabric.mod.json");
        // Only the first mixins file, its first client mixin, its last @Inject method and the
        // first client entrypoint are used; Fabric and Mixin apply every one listed.
        JsonObject mixins = read(mod.getAsJsonArray("mixins").get(0).getAsString());
        Class<?> type = Class.forName(mixins.get("package").getAsString() + "."
            + mixins.getAsJsonArray("client").get(0).getAsString());
        mixin = type.getDeclaredConstructor().newInstance();
        for (Method m : type.getDeclaredMethods()) {
            if (m.isAnnotationPresent(Inject.class)) handler = m;
        }
        handler.setAccessible(true);
        String entry = mod.getAsJsonObject("entrypoints").getAsJsonArray("client").get(0).getAsString();
        ((ClientModInitializer) Class.forName(entry).getDeclaredConstructor().newInstance()).onInitializeClient();
    }

    /** As the renderer with the mixin woven in: its handler runs at the head of shouldRender. */
    public static boolean shouldRender(class_1297 e) throws Exception {
        class_4604 frustum = new class_4604();
        CallbackInfoReturnable<Boolean> cir = new CallbackInfoReturnable<>("shouldRender", true);
        handler.invoke(mixin, e, frustum, e.x, e.y, e.z, cir);
        return cir.isCancelled() ? cir.getReturnValue() : new class_897().method_3933(e, frustum, e.x, e.y, e.z);
    }

    public static void main(String[] args) throws Exception {
        start();
        // As the game: one world, a player at 0 0 0 and an item entity a line, then one tick
        class_310 client = new class_310();
        client.field_1687 = new class_1937();
        client.field_1724 = new class_1297(client.field_1687, 0, 0, 0);
        Map<String, class_1792> items = new HashMap<>();
        List<class_1542> entities = new ArrayList<>();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String[] w = line.trim().split("\\s+");
            if (w[0].isEmpty()) continue;
            entities.add(new class_1542(client.field_1687, Double.parseDouble(w[1]), Double.parseDouble(w[2]),
                Double.parseDouble(w[3]), new class_1799(items.computeIfAbsent(w[0], class_1792::new))));
        }
        client.field_1687.entities.addAll(entities);
        ClientTickEvents.START_CLIENT_TICK.invoker().onStartTick(client);
        for (class_1542 e : entities) {
            System.out.println(e.method_5628() + " " + e.method_6983().method_7909() + " " + e.x + " " + e.y + " "
                + e.z + " " + (shouldRender(e) ? "drawn" : "hidden"));
        }
    }

    private static JsonObject read(String resource) throws Exception {
        try (InputStreamReader r = new InputStreamReader(ExampleHost.class.getResourceAsStream("/" + resource))) {
            return JsonParser.parseReader(r).getAsJsonObject();
        }
    }
}
