// Stand-in for Minecraft's AbstractHorse (host class, not part of the mod).
package net.minecraft.entity.passive;

import net.minecraft.world.World;

public abstract class AbstractHorse extends EntityAnimal {
	public boolean saddled;

	public AbstractHorse(World world) { super(world); }
	public boolean func_110257_ck() { return saddled; }
}
