// Stand-in for Forge's PlayerInteractEvent (host class, not part of the mod).
package net.minecraftforge.event.entity.player;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;

public class PlayerInteractEvent extends PlayerEvent {
	private final EnumHand hand;
	public EnumActionResult cancellationResult = EnumActionResult.PASS;

	/**
	 * Forge's constructor also takes a position and face; this stub keeps only the hand.
	 */
	public PlayerInteractEvent(EntityPlayer player, EnumHand hand) {
		super(player);
		this.hand = hand;
	}
	public EnumHand getHand() { return hand; }
	public void setCancellationResult(EnumActionResult result) { cancellationResult = result; }

	public static class EntityInteract extends PlayerInteractEvent {
		private final Entity target;

		public EntityInteract(EntityPlayer player, EnumHand hand, Entity target) {
			super(player, hand);
			this.target = target;
		}
		public Entity getTarget() { return target; }
	}
}
