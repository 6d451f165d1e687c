// Stand-in for Minecraft's NetHandlerPlayClient (host class, not part of the mod).
package net.minecraft.client.network;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientAdvancementManager;

public class NetHandlerPlayClient {
	private ClientAdvancementManager advancementManager;

	public NetHandlerPlayClient(Minecraft mc) { advancementManager = new ClientAdvancementManager(mc); }
	public ClientAdvancementManager func_191982_f() { return advancementManager; }
}
