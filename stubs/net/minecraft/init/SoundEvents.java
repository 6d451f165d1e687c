// Stand-in for Minecraft's SoundEvents (host class, not part of the mod).
package net.minecraft.init;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;

public class SoundEvents {
	public static final SoundEvent field_187763_eJ = new SoundEvent(new ResourceLocation("entity.sheep.shear"));
}
