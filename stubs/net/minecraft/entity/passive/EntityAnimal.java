// Stand-in for Minecraft's EntityAnimal (host class, not part of the mod).
package net.minecraft.entity.passive;

import net.minecraft.entity.EntityLiving;
import net.minecraft.world.World;

public abstract class EntityAnimal extends EntityLiving {
	public EntityAnimal(World world) { super(world); }
}
