// Stand-in for Minecraft's CommandException (host class, not part of the mod).
package net.minecraft.command;

public class CommandException extends Exception {
	public CommandException(String message) { super(message); }
}
