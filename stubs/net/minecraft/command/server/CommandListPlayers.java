// Stand-in for Minecraft's CommandListPlayers (host class, not part of the mod).
package net.minecraft.command.server;

import java.util.stream.Collectors;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommand;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextComponentTranslation;

public class CommandListPlayers implements ICommand {
	public String getName() { return "list"; }
	/**
	 * Ignores args and sets no QUERY_RESULT stat, while Minecraft honours a uuids argument and
	 * sets that stat.
	 */
	public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
		sender.func_145747_a(new TextComponentTranslation("commands.players.list", server.func_71233_x(), server.func_71275_y()));
		sender.func_145747_a(new TextComponentString(server.func_184103_al().func_181057_v().stream().map(EntityPlayerMP::func_70005_c_).collect(Collectors.joining(", "))));
	}
}
