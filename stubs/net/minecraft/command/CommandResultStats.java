// Stand-in for Minecraft's CommandResultStats (host class, not part of the mod).
package net.minecraft.command;

public class CommandResultStats {
	public enum Type { SUCCESS_COUNT, AFFECTED_BLOCKS, AFFECTED_ENTITIES, AFFECTED_ITEMS, QUERY_RESULT }
}
