// Stand-in for Minecraft's PlayerProfileCache (host class, not part of the mod).
package net.minecraft.server.management;

import com.mojang.authlib.GameProfile;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PlayerProfileCache {
	public final Map<UUID, GameProfile> profiles = new HashMap<>();

	public GameProfile func_152652_a(UUID id) { return profiles.get(id); }
}
