// Stand-in for Forge's PlayerSleepInBedEvent (host class, not part of the mod).
package net.minecraftforge.event.entity.player;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.BlockPos;

public class PlayerSleepInBedEvent extends PlayerEvent {
	private final BlockPos pos;
	public EntityPlayer.SleepResult sleepResult;

	public PlayerSleepInBedEvent(EntityPlayer player, BlockPos pos) {
		super(player);
		this.pos = pos;
	}
	public BlockPos getPos() { return pos; }
	public void setResult(EntityPlayer.SleepResult result) { sleepResult = result; }
}
