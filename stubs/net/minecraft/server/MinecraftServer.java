// Stand-in for Minecraft's MinecraftServer (host class, not part of the mod).
package net.minecraft.server;

import java.io.File;
import java.util.*;
import net.minecraft.advancements.AdvancementManager;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommand;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.management.PlayerList;
import net.minecraft.server.management.PlayerProfileCache;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraft.world.storage.MapStorage;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

public class MinecraftServer {
	private final PlayerList playerList = new PlayerList();
	private final PlayerProfileCache profileCache = new PlayerProfileCache();
	private final AdvancementManager advancementManager = new AdvancementManager();
	public final Map<Integer, WorldServer> worlds = new LinkedHashMap<>();
	public final Map<String, ICommand> commands = new HashMap<>();
	public final File directory;
	public int maxPlayers = 20;
	/** Saved data shared by all the server's worlds, as the game's dimensions share the overworld's. */
	public final MapStorage storage = new MapStorage();

	public MinecraftServer(File directory) { this.directory = directory; }

	/** Starts the server with an overworld saved in its directory, as the game does. */
	public void start() {
		FMLCommonHandler.instance().server = this;
		addWorld(0);
		Loader.dispatch(new FMLServerStartingEvent(this));
	}
	public WorldServer addWorld(int dimension) {
		WorldServer world = new WorldServer(this, dimension, directory);
		worlds.put(dimension, world);
		MinecraftForge.EVENT_BUS.post(new WorldEvent.Load(world));
		return world;
	}
	public void logIn(EntityPlayerMP player) {
		playerList.players.add(player);
		player.field_70170_p.addEntity(player);
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
	}
	public void logOut(EntityPlayerMP player) {
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
		playerList.players.remove(player);
		player.field_70170_p.entities.remove(player);
		player.field_70170_p.field_73010_i.remove(player);
	}
	/** Runs a typed command such as "/list uuids" as the sender. */
	public void runCommand(ICommandSender sender, String line) throws CommandException {
		String[] words = line.replaceFirst("^/", "").trim().split(" +");
		ICommand command = commands.get(words[0]);
		if (command == null) throw new CommandException("Unknown command " + words[0]);
		command.func_184881_a(this, sender, Arrays.copyOfRange(words, 1, words.length));
	}
	/** One server tick: world ticks with their living entities and players, inside the server tick events. */
	public void tick() {
		MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
		for (World world : worlds.values()) {
			MinecraftForge.EVENT_BUS.post(new TickEvent.WorldTickEvent(TickEvent.Phase.START, world));
			world.totalTime++;
			// Here world time always advances; the game advances it only while the doDaylightCycle
			// rule is on.
			world.worldTime++;
			for (Entity entity : new ArrayList<>(world.entities)) {
				if (entity instanceof EntityPlayer) MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, (EntityPlayer) entity));
				if (entity instanceof EntityLivingBase) MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingUpdateEvent((EntityLivingBase) entity));
				if (entity instanceof EntityPlayer) MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, (EntityPlayer) entity));
			}
			world.entities.removeIf(e -> e.field_70128_L);
			MinecraftForge.EVENT_BUS.post(new TickEvent.WorldTickEvent(TickEvent.Phase.END, world));
		}
		MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
	}

	public PlayerList func_184103_al() { return playerList; }
	public WorldServer func_71218_a(int dimension) { return worlds.get(dimension); }
	/**
	 * Runs the task at once on the calling thread; the game queues a task from another thread for
	 * the main thread and returns a future.
	 */
	public void func_152344_a(Runnable task) { task.run(); }
	public PlayerProfileCache func_152358_ax() { return profileCache; }
	public AdvancementManager func_191949_aK() { return advancementManager; }
	public int func_71233_x() { return playerList.players.size(); }
	public int func_71275_y() { return maxPlayers; }
}
