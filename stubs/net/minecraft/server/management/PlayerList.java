// Stand-in for Minecraft's PlayerList (host class, not part of the mod).
package net.minecraft.server.management;

import com.mojang.authlib.GameProfile;
import java.util.*;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.text.ITextComponent;

public class PlayerList {
	public final List<EntityPlayerMP> players = new ArrayList<>();
	public final Set<UUID> operators = new HashSet<>();
	public final List<ITextComponent> broadcasts = new ArrayList<>();

	public void func_148539_a(ITextComponent message) {
		broadcasts.add(message);
		for (EntityPlayerMP player : players) player.func_145747_a(message);
	}
	/**
	 * Only the operator set counts; the game also admits a single-player owner with cheats.
	 */
	public boolean func_152596_g(GameProfile profile) { return operators.contains(profile.getId()); }
	public List<EntityPlayerMP> func_181057_v() { return players; }
	public EntityPlayerMP func_177451_a(UUID id) {
		for (EntityPlayerMP player : players) if (player.func_110124_au().equals(id)) return player;
		return null;
	}
}
