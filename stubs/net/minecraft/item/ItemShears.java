// Stand-in for Minecraft's ItemShears (host class, not part of the mod).
package net.minecraft.item;

public class ItemShears extends Item {
	public ItemShears() {
		maxStackSize = 1;
		maxDamage = 238;
	}
}
