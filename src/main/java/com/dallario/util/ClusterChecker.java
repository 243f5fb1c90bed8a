package com.dallario.util;

import com.dallario.DallaRioMod;
import com.dallario.config.ModConfig;

import java.lang.reflect.Field;
import java.util.List;

import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_1937;
import net.minecraft.class_238;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Decides whether an item render state should be culled based on
 * how many identical items are clustered nearby.
 *
 * The item entity in the render state is found via reflection by field type.
 */
public class ClusterChecker {

    // Cache the field so we don't search every frame
    private static Field entityField = null;
    /**
     * Set before searching, so a failed search is never retried and every later call returns null.
     */
    private static boolean entityFieldSearched = false;

    /**
     * First argument is the render state holding the item entity.
     */
    public static void onRenderStateCull(Object renderState, CallbackInfo ci) {
        ModConfig cfg = ModConfig.get();
        if (!cfg.enabled) return;

        class_1542 entity = extractEntity(renderState);
        if (entity == null) return;

        int nearby = countNearby(entity, cfg);
        // A lone item gives 0 nearby, so with minClusterSize 3 it needs two matching neighbours.
        if (nearby + 1 < cfg.minClusterSize) return; // +1 to count the entity itself

        // Same ID-based slot as the tick scan, so both paths pick the same items.
        int slot = Math.abs(entity.method_5628()) % 100;
        if (slot < cfg.cullPercent) {
            ci.cancel();
            DallaRioMod.LOGGER.debug("[DallaRio] Culled item {}, nearby={}",
                entity.method_6983().method_7909(), nearby);
        }
    }

    /**
     * The field found on the first call is reused for every later render state, so this assumes
     * all render states passed in share one class.
     */
    private static class_1542 extractEntity(Object renderState) {
        if (!entityFieldSearched) {
            entityFieldSearched = true;
            // Search for a field whose type is an item entity
            for (Field f : renderState.getClass().getFields()) {
                if (class_1542.class.isAssignableFrom(f.getType())) {
                    entityField = f;
                    DallaRioMod.LOGGER.info("[DallaRio] Found entity field: {}", f.getName());
                    break;
                }
            }
            // Also check private/declared fields
            if (entityField == null) {
                for (Field f : renderState.getClass().getDeclaredFields()) {
                    if (class_1542.class.isAssignableFrom(f.getType())) {
                        // Needed to read a non-public field; may throw if access is denied.
                        f.setAccessible(true);
                        entityField = f;
                        DallaRioMod.LOGGER.info("[DallaRio] Found entity declared field: {}", f.getName());
                        break;
                    }
                }
            }
            if (entityField == null) {
                DallaRioMod.LOGGER.warn("[DallaRio] Could not find ItemEntity field in render state class: {}",
                    renderState.getClass().getName());
                // Log all fields for debugging
                for (Field f : renderState.getClass().getDeclaredFields()) {
                    DallaRioMod.LOGGER.info("[DallaRio] Field: {} type={}", f.getName(), f.getType().getName());
                }
            }
        }

        if (entityField == null) return null;
        try {
            // Null is returned when the field holds no entity or reading fails, and the caller
            // then renders normally.
            return (class_1542) entityField.get(renderState);
        } catch (Exception e) {
            return null;
        }
    }

    private static int countNearby(class_1542 entity, ModConfig cfg) {
        class_1937 world = entity.method_37908();
        if (world == null) return 0;

        class_1792 thisItem = entity.method_6983().method_7909();
        double r = cfg.clusterRadius;

        // Matching uses item type only, so items of one type with different stack data count as
        // one cluster.
        class_238 searchBox = entity.method_5829().method_1009(r, r, r);
        List<class_1542> nearby = world.method_8390(
            class_1542.class,
            searchBox,
            other -> other != entity && other.method_6983().method_7909() == thisItem
        );
        return nearby.size();
    }
}
