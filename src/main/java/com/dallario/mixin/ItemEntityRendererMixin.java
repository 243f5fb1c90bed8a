package com.dallario.mixin;

import com.dallario.DallaRioMod;

import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_4604;
import net.minecraft.class_897;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_897.class)
public class ItemEntityRendererMixin {

    /**
     * EntityRenderer.shouldRender(Entity, Frustum, double, double, double)
     * Cancels rendering for culled item entity IDs.
     * require = 0 so if the method signature is wrong it fails silently instead
     * of crashing.
     */
    @Inject(method = "shouldRender", at = @At("HEAD"), cancellable = true, require = 0)
    private void dallario_shouldRender(class_1297 entity, class_4604 frustum, double x, double y, double z,
            CallbackInfoReturnable<Boolean> cir) {
        // Any exception leaves shouldRender to its normal result, so an item is rendered rather
        // than breaking the frame.
        try {
            if (entity instanceof class_1542) {
                // Only IDs marked in the current tick are hidden; returning false skips the
                // renderer for this frame.
                if (DallaRioMod.culledEntityIds.contains(entity.method_5628())) {
                    cir.setReturnValue(false);
                }
            }
        } catch (Exception e) {
            // Silently ignore, don't crash if something goes wrong
        }
    }
}
