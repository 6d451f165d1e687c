// Stand-in for Minecraft's RenderManager (host class, not part of the mod).
package net.minecraft.client.renderer.entity;

public class RenderManager {
}
