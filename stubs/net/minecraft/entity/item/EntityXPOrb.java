// Stand-in for Minecraft's EntityXPOrb (host class, not part of the mod).
package net.minecraft.entity.item;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;

public class EntityXPOrb extends Entity {
	public int field_70530_e, field_70531_b, field_70532_c;

	public EntityXPOrb(World world) {
		super(world);
		field_70130_N = 0.5F;
		field_70131_O = 0.5F;
	}
}
