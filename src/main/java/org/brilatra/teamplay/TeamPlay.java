/*
 * Forge entry point for the mod. Pre-initialization stores the mod logger and sets up the network
 * channel. It then registers the skin and shrink capabilities, subscribes the gameplay handlers to
 * the Forge event bus and registers one entity type. Last, it hands off to the side-specific
 * proxy. Initialization only forwards to the proxy, and a player-list command is added each time a
 * server starts.
 */
package org.brilatra.teamplay;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.SidedProxy;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.registry.EntityRegistry;

import org.apache.logging.log4j.Logger;
import org.brilatra.teamplay.animals.HorseHitchHandler;
import org.brilatra.teamplay.animals.HorseSwimHandler;
import org.brilatra.teamplay.animals.ShearingHandler;
import org.brilatra.teamplay.animals.SkinCapability;
import org.brilatra.teamplay.consolidation.DeathQuoteHandler;
import org.brilatra.teamplay.consolidation.ExperienceClumpHandler;
import org.brilatra.teamplay.consolidation.LegacyClumpedXPOrb;
import org.brilatra.teamplay.consolidation.SleepVoteHandler;
import org.brilatra.teamplay.net.NetworkHandler;
import org.brilatra.teamplay.proxy.CommonProxy;
import org.brilatra.teamplay.server.AdminActivityReportHandler;
import org.brilatra.teamplay.server.DetailedPlayerListCommand;
import org.brilatra.teamplay.shrink.ModItems;
import org.brilatra.teamplay.shrink.ShrinkCapability;
import org.brilatra.teamplay.shrink.ShrinkHandler;

/**
 * Forge loads this mod only on 1.12.2, and through required-after it needs baubles present and
 * loaded first.
 */
@Mod(modid = TeamPlay.MODID, name = TeamPlay.NAME, version = TeamPlay.VERSION,
		acceptedMinecraftVersions = "[1.12.2]",
		dependencies = "required-after:baubles")
public class TeamPlay {

	public static final String MODID = "teamplay";
	public static final String NAME = "Team Play";
	public static final String VERSION = "1.0";

	@Mod.Instance(MODID)
	public static TeamPlay instance;

	/**
	 * Forge fills this with a ClientProxy on the client and a CommonProxy on a dedicated server,
	 * so proxy calls reach client-only code only where it exists.
	 */
	@SidedProxy(clientSide = "org.brilatra.teamplay.proxy.ClientProxy",
			serverSide = "org.brilatra.teamplay.proxy.CommonProxy")
	public static CommonProxy proxy;

	/**
	 * Null until preInit runs, so logging through it earlier would throw.
	 */
	public static Logger logger;

	@Mod.EventHandler
	public void preInit(FMLPreInitializationEvent event) {
		logger = event.getModLog();
		// Set up before the handlers below are registered, since some of them send packets through
		// this channel.
		NetworkHandler.init();
		// Registered before any world loads, so the injected capability fields are filled by the
		// time attach events arrive.
		SkinCapability.register();
		ShrinkCapability.register();
		MinecraftForge.EVENT_BUS.register(new ShearingHandler());
		MinecraftForge.EVENT_BUS.register(new HorseSwimHandler());
		MinecraftForge.EVENT_BUS.register(new HorseHitchHandler());
		MinecraftForge.EVENT_BUS.register(new ModItems());
		MinecraftForge.EVENT_BUS.register(new ShrinkHandler());
		MinecraftForge.EVENT_BUS.register(new DeathQuoteHandler(event.getModConfigurationDirectory()));
		MinecraftForge.EVENT_BUS.register(new ExperienceClumpHandler());
		// Saved orbs of this id load as XP orbs for the clump handler; tracked as vanilla tracks XP orbs.
		EntityRegistry.registerModEntity(new ResourceLocation(MODID, "clumped_xp_orb"), LegacyClumpedXPOrb.class, "clumped_xp_orb", 0, this, 160, 20, true);
		MinecraftForge.EVENT_BUS.register(new SleepVoteHandler());
		MinecraftForge.EVENT_BUS.register(new AdminActivityReportHandler());
		// Runs after the common registrations, so side-specific setup can rely on them.
		proxy.preInit(event);
	}

	@Mod.EventHandler
	public void init(FMLInitializationEvent event) {
		proxy.init(event);
	}

	@Mod.EventHandler
	public void serverStarting(FMLServerStartingEvent event) {
		event.registerServerCommand(new DetailedPlayerListCommand());
	}
}
