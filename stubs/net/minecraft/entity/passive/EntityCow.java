// Stand-in for Minecraft's EntityCow (host class, not part of the mod).
package net.minecraft.entity.passive;

import net.minecraft.world.World;

public class EntityCow extends EntityAnimal {
	public EntityCow(World world) { super(world); }
}
