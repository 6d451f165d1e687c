// Stand-in for Minecraft's Render (host class, not part of the mod): keeps the texture it binds.
package net.minecraft.client.renderer.entity;

import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

public abstract class Render<T extends Entity> {
	public final RenderManager renderManager;
	public ResourceLocation boundTexture;

	protected Render(RenderManager manager) { renderManager = manager; }
	protected abstract ResourceLocation func_110775_a(T entity);
	public void bindEntityTexture(T entity) { boundTexture = func_110775_a(entity); }
}
