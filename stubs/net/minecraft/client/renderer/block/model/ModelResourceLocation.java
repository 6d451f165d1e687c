// Stand-in for Minecraft's ModelResourceLocation (host class, not part of the mod).
package net.minecraft.client.renderer.block.model;

import net.minecraft.util.ResourceLocation;

public class ModelResourceLocation extends ResourceLocation {
	public final String variant;

	public ModelResourceLocation(ResourceLocation location, String variant) {
		super(location.getDomain(), location.getPath());
		this.variant = variant;
	}
	@Override public String toString() { return super.toString() + "#" + variant; }
}
