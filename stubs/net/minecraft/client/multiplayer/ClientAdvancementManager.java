// Stand-in for Minecraft's ClientAdvancementManager (host class, not part of the mod).
package net.minecraft.client.multiplayer;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementList;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.client.Minecraft;
import net.minecraft.network.play.server.SPacketAdvancementInfo;

public class ClientAdvancementManager {
	private final AdvancementList list = new AdvancementList();
	public final Map<Advancement, AdvancementProgress> progress = new HashMap<>();

	public ClientAdvancementManager(Minecraft mc) {}
	public AdvancementList func_194229_a() { return list; }
	/**
	 * Adds the new advancements before removing, while Minecraft removes first and skips progress
	 * for unknown ids.
	 */
	public void func_192799_a(SPacketAdvancementInfo packet) {
		if (packet.reset) {
			list.advancements.clear();
			progress.clear();
		}
		packet.added.forEach(list::add);
		packet.removed.forEach(id -> progress.remove(list.advancements.remove(id)));
		packet.progress.forEach((id, p) -> progress.put(list.func_192084_a(id), p));
	}
}
