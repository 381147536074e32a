/*
 * Draws the ridden vehicle's speed in blocks per second at the top left after the GUI renders.
 * Nothing is drawn on foot, with no player, or when the GUI is hidden.
 */
package com.example.examplemod;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderGuiEvent;

@EventBusSubscriber(modid = "supersonic", value = Dist.CLIENT)
public class SpeedometerHUD {

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.options.hideGui) return;

        Entity vehicle = mc.player.getVehicle();
        if (vehicle == null) return;

        Vec3 movement = vehicle.getDeltaMovement();
        // Per-tick movement length times 20 gives blocks per second, the same measure the server
        // compares with 70.
        double speed = Math.sqrt(movement.x * movement.x + movement.y * movement.y + movement.z * movement.z) * 20.0;

        String speedText = String.format("Speed: %.1f blocks/s", speed);
        GuiGraphics graphics = event.getGuiGraphics();

        int x = 10;
        int y = 10;
        int color = 0xFFFFFF;

        graphics.drawString(mc.font, speedText, x, y, color, true);
    }
}
