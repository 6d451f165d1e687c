package org.brilatra.teamplay.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;

import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementManager;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.advancements.PlayerAdvancements;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ResourceLocation;

import org.brilatra.teamplay.TeamPlay;
import org.brilatra.teamplay.net.ProgressData;
import org.brilatra.teamplay.net.SPacketPlayerList;

/**
 * GUI-free extraction of advancement progress.
 *
 * Works for both online and offline players, matched against the
 * {@code Advancement}s held by the {@link AdvancementManager}. Live players come
 * from their in-memory {@link PlayerAdvancements}; offline players are read from
 * the vanilla advancement file under {@code <world>/advancements/<uuid>.json}.
 *
 * Fully completed advancements are emitted as done; partially completed ones carry
 * only the earned criteria that the advancement actually defines.
 */
public final class ProgressCollector {

    private ProgressCollector() {}

    private static File advancementsDir(MinecraftServer server) {
        // The overworld save handler exposes the per-world advancements folder.
        return new File(server.func_71218_a(0).func_72860_G().func_75765_b(), "advancements");
    }

    /**
     * The selectable player list: online players first, then any other player that
     * has an advancement file (i.e. has played before). Players missing from the
     * profile cache are listed under the first eight characters of their UUID.
     */
    public static List<SPacketPlayerList.Entry> listPlayers(MinecraftServer server) {
        // Keyed by UUID so a player who is online and also has an advancement file appears once;
        // insertion order puts online players first.
        Map<UUID, SPacketPlayerList.Entry> byUuid = new LinkedHashMap<UUID, SPacketPlayerList.Entry>();

        for (EntityPlayerMP p : server.func_184103_al().func_181057_v()) {
            byUuid.put(p.func_110124_au(), new SPacketPlayerList.Entry(p.func_110124_au(), p.func_70005_c_(), true));
        }

        File dir = advancementsDir(server);
        // listFiles returns null when the folder is missing or unreadable, which leaves only the
        // online players.
        File[] files = dir.listFiles((d, n) -> n.endsWith(".json"));
        if (files != null) {
            for (File f : files) {
                // Strips the ".json" suffix, so "<uuid>.json" yields the bare UUID text.
                String base = f.getName().substring(0, f.getName().length() - ".json".length());
                UUID uuid;
                try {
                    // Files whose base name does not parse as a UUID are not player files and are
                    // skipped.
                    uuid = UUID.fromString(base);
                } catch (IllegalArgumentException ex) {
                    continue; // not a player file
                }
                // An online entry is never overwritten by its offline counterpart.
                if (byUuid.containsKey(uuid)) continue;

                String name = null;
                GameProfile profile = server.func_152358_ax().func_152652_a(uuid);
                if (profile != null) name = profile.getName();
                // The length guard keeps substring from throwing if a short name still parsed as a
                // UUID.
                if (name == null) name = base.length() >= 8 ? base.substring(0, 8) : base;
                byUuid.put(uuid, new SPacketPlayerList.Entry(uuid, name, false));
            }
        }

        List<SPacketPlayerList.Entry> list = new ArrayList<SPacketPlayerList.Entry>(byUuid.values());
        // Online before offline, then case-insensitive by name; the sort is stable, so equal names
        // keep their insertion order.
        list.sort(Comparator.comparing((SPacketPlayerList.Entry e) -> e.online ? 0 : 1)
                .thenComparing(e -> e.name.toLowerCase()));
        return list;
    }

    /**
     * Collect one player's progress. Live players are read from memory; offline
     * players are read straight from Mojang's advancement file, again as the exact
     * criterion names it stores.
     */
    public static Map<String, ProgressData> collect(MinecraftServer server, UUID uuid) {
        // Advancement to earned criterion names; only non-empty sets are stored, so untouched
        // advancements never reach the output.
        Map<Advancement, Set<String>> completedByAdv = new HashMap<Advancement, Set<String>>();

        // A null result means the player is offline, and progress comes from the saved file
        // instead.
        EntityPlayerMP online = server.func_184103_al().func_177451_a(uuid);
        if (online != null) {
            PlayerAdvancements pa = online.func_192039_O();
            for (Advancement adv : server.func_191949_aK().func_192780_b()) {
                AdvancementProgress prog = pa.func_192747_a(adv);
                Set<String> completed = new HashSet<String>();
                for (String c : prog.func_192102_e()) completed.add(c);
                if (!completed.isEmpty()) completedByAdv.put(adv, completed);
            }
        } else {
            readOfflineFile(server, uuid, completedByAdv);
        }

        Map<String, ProgressData> out = new HashMap<String, ProgressData>();
        for (Map.Entry<Advancement, Set<String>> e : completedByAdv.entrySet()) {
            Advancement adv = e.getKey();
            // Counts requirement groups, not criteria.
            int total = adv.func_192074_h().length;
            int completedReq = countCompletedRequirements(adv, e.getValue());
            // Drops advancements whose earned criteria satisfy no requirement group, including
            // those with no requirements at all.
            if (completedReq <= 0) continue;

            // Because of the check above, the total > 0 test never decides the result.
            boolean done = total > 0 && completedReq == total;
            if (done) {
                // Completed advancements carry an empty criterion list; the receiver only needs
                // the done flag.
                out.put(adv.func_192067_g().toString(), new ProgressData(true, new String[0]));
                continue;
            }

            // Only criteria that actually count toward this advancement are listed.
            Set<String> defined = adv.func_192073_f().keySet();
            // Order follows HashSet iteration, so it is not stable between calls.
            List<String> obtained = new ArrayList<String>();
            for (String c : e.getValue()) {
                if (defined.contains(c)) obtained.add(c);
            }
            out.put(adv.func_192067_g().toString(),
                    new ProgressData(false, obtained.toArray(new String[0])));
        }
        return out;
    }

    /**
     * Read the vanilla advancement file for an (assumed-offline) player and map it
     * onto the live Advancements, yielding exact completed-criterion sets. Missing
     * file or unknown keys are skipped gracefully.
     */
    private static void readOfflineFile(MinecraftServer server, UUID uuid,
            Map<Advancement, Set<String>> completedByAdv) {
        // Same file naming that listPlayers scans.
        File file = new File(advancementsDir(server), uuid.toString() + ".json");
        // A missing file leaves the map unchanged, so the player shows no progress.
        if (!file.isFile()) return;
        AdvancementManager mgr = server.func_191949_aK();

        try (FileReader reader = new FileReader(file)) {
            JsonElement root = new JsonParser().parse(reader);
            // A top-level value that is not an object yields nothing.
            if (root == null || !root.isJsonObject()) return;
            for (Map.Entry<String, JsonElement> entry : root.getAsJsonObject().entrySet()) {
                // Only object values describe an advancement; any other top-level entry is
                // ignored.
                if (!entry.getValue().isJsonObject()) continue;
                Advancement adv;
                try {
                    // A key that fails to resolve or parse is skipped instead of aborting the
                    // whole file.
                    adv = mgr.func_192778_a(new ResourceLocation(entry.getKey()));
                } catch (Exception ex) {
                    continue; // unknown / removed advancement
                }
                if (adv == null) continue;

                JsonObject obj = entry.getValue().getAsJsonObject();
                Set<String> completed = new HashSet<String>();
                // A criterion counts as earned when its name is present; the value stored under it
                // is not read.
                if (obj.has("criteria") && obj.get("criteria").isJsonObject()) {
                    for (Map.Entry<String, JsonElement> c
                            : obj.getAsJsonObject("criteria").entrySet()) {
                        completed.add(c.getKey());
                    }
                }
                if (!completed.isEmpty()) completedByAdv.put(adv, completed);
            }
        } catch (Exception ex) {
            // Entries added before the failure stay in the map, so a partly read file gives
            // partial progress.
            TeamPlay.logger.warn("Couldn't read advancement file for " + uuid, ex);
        }
    }

    /**
     * Number of requirements satisfied — one per requirement (group of criteria)
     * that is met. A single-item requirement {@code [["a"]]} counts when "a" was
     * earned.
     */
    private static int countCompletedRequirements(Advancement adv, Set<String> completed) {
        int c = 0;
        // Each group is satisfied by any one of its criteria. With [["a","b"],["c"]] and {"b"},
        // the count is 1 of 2.
        for (String[] group : adv.func_192074_h()) {
            for (String criterion : group) {
                if (completed.contains(criterion)) { c++; break; }
            }
        }
        return c;
    }
}
