/*
 * Client-side setup: during pre-initialization it puts this proxy and the client event handlers on
 * the Forge event bus, calls the shrink key handler's static register, and installs custom
 * renderers for cows and chickens. Item models are registered later, when ModelRegistryEvent
 * reaches this registered instance.
 */
package org.brilatra.teamplay.proxy;

import net.minecraft.entity.passive.EntityChicken;
import net.minecraft.entity.passive.EntityCow;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.client.registry.RenderingRegistry;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import org.brilatra.teamplay.client.OverlayHandler;
import org.brilatra.teamplay.client.RenderPluckedChicken;
import org.brilatra.teamplay.client.RenderSkinnedCow;
import org.brilatra.teamplay.consolidation.ClientCleanupHandler;
import org.brilatra.teamplay.shrink.ModItems;
import org.brilatra.teamplay.shrink.ShrinkKeyHandler;
import org.brilatra.teamplay.shrink.ShrinkRenderHandler;

public class ClientProxy extends CommonProxy {

    @Override
    public void preInit(FMLPreInitializationEvent event) {
        // Without this registration onRegisterModels would never receive ModelRegistryEvent, so
        // the items' models would not be registered.
        MinecraftForge.EVENT_BUS.register(this);
        MinecraftForge.EVENT_BUS.register(new OverlayHandler());
        ShrinkKeyHandler.register();
        MinecraftForge.EVENT_BUS.register(new ShrinkKeyHandler());
        MinecraftForge.EVENT_BUS.register(new ShrinkRenderHandler());
        MinecraftForge.EVENT_BUS.register(new ClientCleanupHandler());
        // Renderer factories are bound per entity class, so every EntityCow and EntityChicken
        // instance is drawn by these renderers instead of the defaults.
        RenderingRegistry.registerEntityRenderingHandler(EntityCow.class, RenderSkinnedCow::new);
        RenderingRegistry.registerEntityRenderingHandler(EntityChicken.class, RenderPluckedChicken::new);
    }

    /**
     * Left empty; all client setup happens in preInit.
     */
    @Override
    public void init(FMLInitializationEvent event) {
    }

    @SubscribeEvent
    public void onRegisterModels(ModelRegistryEvent event) {
        ModItems.registerModels();
    }
}
