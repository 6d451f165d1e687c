// Stand-in for Minecraft's EntityChicken (host class, not part of the mod).
package net.minecraft.entity.passive;

import net.minecraft.world.World;

public class EntityChicken extends EntityAnimal {
	public EntityChicken(World world) { super(world); }
}
