/*
 * Draws shrunk players at RENDER_SCALE on the client, scaling about the render position: translate
 * there, scale, translate back. The func_179094_E() in Pre is paired with the func_179121_F() in
 * Post, and each runs only for shrunk players.
 */
package org.brilatra.teamplay.shrink;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public class ShrinkRenderHandler {

    @SubscribeEvent
    public void onRenderPre(RenderPlayerEvent.Pre event) {
        if (!ShrinkCapability.isShrunk(event.getEntityPlayer())) {
            return;
        }
        GlStateManager.func_179094_E();
        GlStateManager.func_179137_b(event.getX(), event.getY(), event.getZ());
        GlStateManager.func_179152_a(ShrinkSize.RENDER_SCALE, ShrinkSize.RENDER_SCALE, ShrinkSize.RENDER_SCALE);
        GlStateManager.func_179137_b(-event.getX(), -event.getY(), -event.getZ());
    }

    @SubscribeEvent
    public void onRenderPost(RenderPlayerEvent.Post event) {
        if (!ShrinkCapability.isShrunk(event.getEntityPlayer())) {
            return;
        }
        GlStateManager.func_179121_F();
    }
}
