// Stand-in for Minecraft's RenderCow (host class, not part of the mod).
package net.minecraft.client.renderer.entity;

import net.minecraft.entity.passive.EntityCow;
import net.minecraft.util.ResourceLocation;

public class RenderCow extends RenderLiving<EntityCow> {
	public RenderCow(RenderManager manager) { super(manager); }
	protected ResourceLocation func_110775_a(EntityCow entity) { return new ResourceLocation("textures/entity/cow/cow.png"); }
}
