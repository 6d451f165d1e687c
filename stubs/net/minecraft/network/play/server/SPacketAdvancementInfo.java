// Stand-in for Minecraft's SPacketAdvancementInfo (host class, not part of the mod).
package net.minecraft.network.play.server;

import java.util.Collection;
import java.util.Map;
import java.util.Set;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.util.ResourceLocation;

public class SPacketAdvancementInfo {
	public final boolean reset;
	public final Collection<Advancement> added;
	public final Set<ResourceLocation> removed;
	public final Map<ResourceLocation, AdvancementProgress> progress;

	public SPacketAdvancementInfo(boolean reset, Collection<Advancement> added, Set<ResourceLocation> removed, Map<ResourceLocation, AdvancementProgress> progress) {
		this.reset = reset;
		// The game keys copies by id; this stub keeps the given collection.
		this.added = added;
		this.removed = removed;
		this.progress = progress;
	}
}
