// Stand-in for Forge's RenderPlayerEvent (host class, not part of the mod).
package net.minecraftforge.client.event;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.event.entity.player.PlayerEvent;

/**
 * Unlike Forge's event, this stub keeps no renderer or partial tick.
 */
public class RenderPlayerEvent extends PlayerEvent {
	private final double x, y, z;

	public RenderPlayerEvent(EntityPlayer player, double x, double y, double z) {
		super(player);
		this.x = x;
		this.y = y;
		this.z = z;
	}
	public double getX() { return x; }
	public double getY() { return y; }
	public double getZ() { return z; }

	public static class Pre extends RenderPlayerEvent {
		public Pre(EntityPlayer player, double x, double y, double z) { super(player, x, y, z); }
	}

	public static class Post extends RenderPlayerEvent {
		public Post(EntityPlayer player, double x, double y, double z) { super(player, x, y, z); }
	}
}
