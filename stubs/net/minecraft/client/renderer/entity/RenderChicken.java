// Stand-in for Minecraft's RenderChicken (host class, not part of the mod).
package net.minecraft.client.renderer.entity;

import net.minecraft.entity.passive.EntityChicken;
import net.minecraft.util.ResourceLocation;

public class RenderChicken extends RenderLiving<EntityChicken> {
	public RenderChicken(RenderManager manager) { super(manager); }
	protected ResourceLocation func_110775_a(EntityChicken entity) { return new ResourceLocation("textures/entity/chicken.png"); }
}
