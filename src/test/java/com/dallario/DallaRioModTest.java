/*
 * Tests drive the mod through ExampleHost and a shared static world, client and player. tick()
 * fires the start-tick listeners and returns DallaRioMod.culledEntityIds; render checks go either
 * through the woven handler or straight to ClusterChecker. Before each test, enabled, world and
 * player are set and the entity list is cleared. Entity ids come from one global counter, so
 * item() picks the cull side by retrying creation.
 */
package com.dallario;

import static org.junit.jupiter.api.Assertions.*;

import com.dallario.config.ModConfig;
import com.dallario.util.ClusterChecker;
import com.google.gson.Gson;

import host.ExampleHost;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

class DallaRioModTest {

    static final Path CONFIG = Path.of("config", "dallario.json");
    static final class_1792 STONE = new class_1792("stone"), DIRT = new class_1792("dirt");
    static final class_310 client = new class_310();
    static final class_1937 world = new class_1937();
    static final class_1297 player = new class_1297(world, 0, 0, 0);
    static ModConfig defaults;

    @BeforeAll
    static void start() throws Exception {
        Files.deleteIfExists(CONFIG);
        ExampleHost.start();
        defaults = new Gson().fromJson(Files.readString(CONFIG), ModConfig.class);
        // The second start loads these smaller values: radius 2, pile of 4, cull 50.
        Files.writeString(CONFIG, "{\"clusterRadius\": 2, \"minClusterSize\": 4, \"cullPercent\": 50}");
        ExampleHost.start();
    }

    @BeforeEach
    void inGame() {
        ModConfig.get().enabled = true;
        client.field_1687 = world;
        client.field_1724 = player;
    }

    @BeforeEach
    void emptyWorld() {
        world.entities.clear();
    }

    // An item at x, its id slot under the file's cullPercent of 50 or not.
    static class_1542 item(class_1792 kind, double x, boolean underCull) {
        class_1542 e;
        // Each attempt takes the next id, and rejected entities never join the world. For example,
        // asking for underCull true when the next id is 57 makes 57 to 99 and keeps 100, since 100
        // % 100 is 0.
        do {
            e = new class_1542(world, x, 0, 1, new class_1799(kind));
        } while (e.method_5628() % 100 < 50 != underCull);
        world.entities.add(e);
        return e;
    }

    static Set<Integer> tick() {
        ClientTickEvents.START_CLIENT_TICK.invoker().onStartTick(client);
        return DallaRioMod.culledEntityIds;
    }

    @Test
    void startWritesDefaultConfigWhenAbsent() {
        assertEquals(List.of(3, 3, 90, true),
            List.of(defaults.clusterRadius, defaults.minClusterSize, defaults.cullPercent, defaults.enabled));
    }

    @Test
    void tickMarksPileMembersUnderCullPercentAndRebuildsEachTick() {
        class_1542 moved = item(STONE, 0, true);
        Set<Integer> hidden = Set.of(moved.method_5628(), item(STONE, 0, true).method_5628(),
            item(STONE, 0, true).method_5628(), item(STONE, 0, true).method_5628());
        item(STONE, 0, false);
        item(DIRT, 0, true);
        item(STONE, 10, true);
        for (int i = 0; i < 3; i++) item(STONE, 20, true);
        for (int i = 0; i < 4; i++) item(STONE, 100, true);
        // Only the four stone items at 0 are expected: the over-percent stone, the dirt, the lone
        // stone at 10, the three at 20 and the four at 100 all stay unmarked.
        assertEquals(hidden, tick());
        // Moving one away leaves three at 0, so its absence shows the set is rebuilt rather than
        // added to.
        moved.x = 30;
        assertFalse(tick().contains(moved.method_5628()));
    }

    @Test
    void tickMarksNothingWhenDisabledOrOutOfGame() {
        for (int i = 0; i < 4; i++) item(STONE, 0, true);
        for (Runnable off : List.<Runnable>of(() -> ModConfig.get().enabled = false,
                () -> client.field_1687 = null, () -> client.field_1724 = null)) {
            // Restores the state, since the previous switch is still off.
            inGame();
            assertFalse(tick().isEmpty());
            off.run();
            assertEquals(Set.of(), tick());
        }
    }

    @Test
    void mixinHidesOnlyMarkedItems() throws Exception {
        class_1542 marked = item(STONE, 0, true), unmarked = item(DIRT, 0, true);
        for (int i = 0; i < 3; i++) item(STONE, 0, true);
        // The player's id is added to the set, yet it is still drawn, so only item entities are
        // hidden.
        tick().add(player.method_5628());
        assertFalse(ExampleHost.shouldRender(marked));
        assertTrue(ExampleHost.shouldRender(unmarked));
        assertTrue(ExampleHost.shouldRender(player));
    }

    public static class RenderState {
        public class_1542 entity;
    }

    static boolean culled(class_1542 entity) {
        RenderState state = new RenderState();
        state.entity = entity;
        // Made cancellable so that a cancel from the checker is recorded.
        CallbackInfo ci = new CallbackInfo("render", true);
        ClusterChecker.onRenderStateCull(state, ci);
        return ci.isCancelled();
    }

    @Test
    void clusterCheckerCancelsPiledItemsUnderCullPercent() {
        class_1542 piled = item(STONE, 0, true), over = item(STONE, 0, false);
        // With piled and over, four stone items sit at 0, and culled() decides without any tick.
        item(STONE, 0, true);
        item(STONE, 0, true);
        assertTrue(culled(piled));
        assertFalse(culled(over));
        assertFalse(culled(item(DIRT, 0, true)));
        assertFalse(culled(item(STONE, 10, true)));
        ModConfig.get().enabled = false;
        assertFalse(culled(piled));
    }
}
