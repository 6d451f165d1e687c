// Stand-in for Minecraft's EntityLiving (host class, not part of the mod).
package net.minecraft.entity;

import net.minecraft.pathfinding.PathNavigate;
import net.minecraft.world.World;

public abstract class EntityLiving extends EntityLivingBase {
	public final PathNavigate navigator = new PathNavigate();
	public boolean leashed;

	public EntityLiving(World world) { super(world); }
	public PathNavigate func_70661_as() { return navigator; }
	public boolean func_110167_bD() { return leashed; }
}
