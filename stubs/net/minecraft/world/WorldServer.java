// Stand-in for Minecraft's WorldServer (host class, not part of the mod).
package net.minecraft.world;

import java.io.File;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.storage.ISaveHandler;
import net.minecraft.world.storage.MapStorage;

public class WorldServer extends World {
	private final MinecraftServer server;
	private final ISaveHandler saveHandler;

	public WorldServer(MinecraftServer server, int dimension, File saveDirectory) {
		super(false, dimension);
		this.server = server;
		this.saveHandler = () -> saveDirectory;
	}
	public MinecraftServer func_73046_m() { return server; }
	/**
	 * Runs at once; the game queues calls from other threads.
	 */
	public void func_152344_a(Runnable task) { task.run(); }
	public ISaveHandler func_72860_G() { return saveHandler; }
	@Override public MapStorage func_175693_T() { return server.storage; }
}
