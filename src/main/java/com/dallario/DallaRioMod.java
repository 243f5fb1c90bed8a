/*
 * Each client tick, rebuilds a shared set of item entity IDs to hide, which
 * ItemEntityRendererMixin reads to stop those entities from rendering. The set is cleared first.
 * Then, if the feature is enabled and the world and player exist, each class_1542 near the player
 * is checked for same-item neighbours within clusterRadius. When a group reaches minClusterSize,
 * members are hidden by a fixed per-ID percentage.
 */
package com.dallario;

import com.dallario.config.ModConfig;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_238;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DallaRioMod implements ClientModInitializer {

    public static final String MOD_ID = "dallario";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Holds IDs for the current tick only, so an entity that leaves a cluster becomes visible
     * again on the next tick.
     */
    public static final Set<Integer> culledEntityIds = new HashSet<>();

    @Override
    public void onInitializeClient() {
        ModConfig.register();

        ClientTickEvents.START_CLIENT_TICK.register(client -> {
            // Clearing before the enabled check means switching the feature off shows everything
            // again on the next tick.
            culledEntityIds.clear();

            ModConfig cfg = ModConfig.get();
            if (!cfg.enabled) return;
            if (client.field_1687 == null || client.field_1724 == null) return;

            List<class_1542> allItems = client.field_1687.method_8390(
                class_1542.class,
                client.field_1724.method_5829().method_1014(64.0),
                e -> true
            );

            for (class_1542 entity : allItems) {
                // Only members already marked are skipped; unmarked members of an earlier cluster
                // are scanned again as centres of their own groups.
                if (culledEntityIds.contains(entity.method_5628())) continue;

                class_1792 thisItem = entity.method_6983().method_7909();
                double r = cfg.clusterRadius;
                class_238 box = entity.method_5829().method_1009(r, r, r);

                List<class_1542> nearby = client.field_1687.method_8390(
                    class_1542.class,
                    box,
                    other -> other != entity && other.method_6983().method_7909() == thisItem
                );

                // +1 to count the entity itself
                if (nearby.size() + 1 >= cfg.minClusterSize) {
                    List<class_1542> cluster = new ArrayList<>(nearby);
                    cluster.add(entity);

                    for (class_1542 member : cluster) {
                        // The slot depends only on the ID, so the same entities stay hidden tick
                        // after tick; for example, ID 1234 gives slot 34, which is hidden at
                        // cullPercent 90 but not at 30.
                        int slot = Math.abs(member.method_5628()) % 100;
                        if (slot < cfg.cullPercent) {
                            culledEntityIds.add(member.method_5628());
                        }
                    }
                }
            }
        });

        LOGGER.info("[DallaRio] Loaded. Cluster radius: {}b, min cluster: {}, cull: {}%",
            ModConfig.get().clusterRadius,
            ModConfig.get().minClusterSize,
            ModConfig.get().cullPercent);
    }
}
