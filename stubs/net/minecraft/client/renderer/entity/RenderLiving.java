// Stand-in for Minecraft's RenderLiving (host class, not part of the mod).
package net.minecraft.client.renderer.entity;

import net.minecraft.entity.EntityLiving;

public abstract class RenderLiving<T extends EntityLiving> extends Render<T> {
	public RenderLiving(RenderManager manager) { super(manager); }
}
