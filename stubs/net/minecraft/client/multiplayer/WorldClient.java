// Stand-in for Minecraft's WorldClient (host class, not part of the mod).
package net.minecraft.client.multiplayer;

import net.minecraft.world.World;

public class WorldClient extends World {
	public WorldClient(int dimension) { super(true, dimension); }
}
