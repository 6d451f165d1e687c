// Stand-in for Minecraft's ICommand (host interface, not part of the mod).
package net.minecraft.command;

import net.minecraft.server.MinecraftServer;

public interface ICommand {
	String getName();
	void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException;
}
