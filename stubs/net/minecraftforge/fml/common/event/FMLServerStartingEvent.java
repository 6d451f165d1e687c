// Stand-in for Forge's FMLServerStartingEvent (host class, not part of the mod).
package net.minecraftforge.fml.common.event;

import net.minecraft.command.ICommand;
import net.minecraft.server.MinecraftServer;

public class FMLServerStartingEvent {
	private final MinecraftServer server;

	public FMLServerStartingEvent(MinecraftServer server) { this.server = server; }
	public void registerServerCommand(ICommand command) { server.commands.put(command.getName(), command); }
}
