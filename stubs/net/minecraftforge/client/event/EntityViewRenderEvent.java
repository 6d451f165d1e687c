// Stand-in for Forge's EntityViewRenderEvent (host class, not part of the mod).
package net.minecraftforge.client.event;

import net.minecraft.block.state.IBlockState;
import net.minecraftforge.fml.common.eventhandler.Event;

public class EntityViewRenderEvent extends Event {
	private final IBlockState state;

	public EntityViewRenderEvent(IBlockState state) { this.state = state; }
	public IBlockState getState() { return state; }

	/**
	 * The game uses density only if this event is cancelled.
	 */
	public static class FogDensity extends EntityViewRenderEvent {
		public float density;

		public FogDensity(IBlockState state, float density) {
			super(state);
			this.density = density;
		}
		public void setDensity(float density) { this.density = density; }
	}
}
