/*
 * World saved data holding one record per player UUID: total play time, login and disconnect
 * times, the start of an open session, and closed sessions that ended within the last 48 hours.
 * beginSession opens a session, checkpoint credits it in slices, and endSession or
 * recoverStaleSessions closes it. Each slice both adds to the total and is kept as a Session, so
 * totals and window queries come from the same intervals. Every mutating call marks the data dirty
 * so it is written on the next save.
 */
package org.brilatra.teamplay.server;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.stats.StatList;
import net.minecraft.world.WorldServer;
import net.minecraft.world.storage.WorldSavedData;

public final class PlayerActivityData extends WorldSavedData {
    public static final String DATA_NAME = "teamplay_player_activity";
    /**
     * 48 hours of sessions covers the 24-hour window the report asks for.
     */
    private static final long SESSION_RETENTION_MS = 48L * 60L * 60L * 1000L;

    /**
     * Insertion order is kept, so records are listed and saved in first-seen order.
     */
    private final Map<UUID, PlayerRecord> players = new LinkedHashMap<>();
    private long trackingStarted;
    /**
     * The last time the online players' time was credited. It is the close time for sessions still
     * open after a restart.
     */
    private long lastCheckpoint;

    public PlayerActivityData() {
        this(DATA_NAME);
    }

    public PlayerActivityData(String name) {
        super(name);
    }

    /**
     * Looks the data up in the overworld's map storage. If none exists, it creates one, stamps the
     * start times, registers it so later calls get the same instance, and marks it dirty so it is
     * written.
     */
    public static PlayerActivityData get(WorldServer overworld) {
        PlayerActivityData data = (PlayerActivityData) overworld.func_175693_T()
                .func_75742_a(PlayerActivityData.class, DATA_NAME);
        if (data == null) {
            data = new PlayerActivityData();
            data.trackingStarted = System.currentTimeMillis();
            data.lastCheckpoint = data.trackingStarted;
            overworld.func_175693_T().func_75745_a(DATA_NAME, data);
            data.func_76185_a();
        }
        return data;
    }

    /**
     * A null or empty name keeps the stored one, which defaults to "Unknown". This method does not
     * mark the data dirty.
     */
    public PlayerRecord getOrCreate(UUID id, String name) {
        PlayerRecord record = players.get(id);
        if (record == null) {
            record = new PlayerRecord(id);
            players.put(id, record);
        }
        if (name != null && !name.isEmpty()) {
            record.name = name;
        }
        return record;
    }

    /**
     * Returns the map's live values view, not a copy.
     */
    public Collection<PlayerRecord> records() {
        return players.values();
    }

    public long beginSession(EntityPlayerMP player, long now) {
        PlayerRecord record = getOrCreate(player.func_110124_au(), player.func_70005_c_());
        long previousLogin = record.lastLogin;
        updateVanillaTotal(record, player);
        // A session still open at login, with no logout before it, is closed at the later of its
        // start and the last checkpoint. Time after the last checkpoint is not credited, and the
        // max stops a close before the start.
        if (record.activeSince > 0L) {
            record.finishSession(Math.max(record.activeSince, lastCheckpoint));
        }

        record.lastLogin = now;
        record.activeSince = now;
        // max keeps lastCheckpoint from moving backwards.
        lastCheckpoint = Math.max(lastCheckpoint, now);
        trim(now);
        func_76185_a();
        return previousLogin;
    }

    public void endSession(EntityPlayerMP player, long now) {
        PlayerRecord record = getOrCreate(player.func_110124_au(), player.func_70005_c_());
        updateVanillaTotal(record, player);
        // With no open session, finishSession does nothing, but the disconnect time is still
        // recorded.
        record.finishSession(now);
        record.lastDisconnected = now;
        lastCheckpoint = Math.max(lastCheckpoint, now);
        trim(now);
        func_76185_a();
    }

    /**
     * Each online player's open slice is credited up to now and restarted at now.
     */
    public void checkpoint(Collection<EntityPlayerMP> onlinePlayers, long now) {
        for (EntityPlayerMP player : onlinePlayers) {
            PlayerRecord record = getOrCreate(player.func_110124_au(), player.func_70005_c_());
            updateVanillaTotal(record, player);
            record.checkpoint(now);
        }
        // Unlike beginSession and endSession, this sets lastCheckpoint to now without taking the
        // max.
        lastCheckpoint = now;
        trim(now);
        func_76185_a();
    }

    public void recoverStaleSessions(long now) {
        /*
         * Sessions still open after an unclean shutdown are closed at the last saved
         * checkpoint, never later than the current time.
         */
        long stoppedAt = lastCheckpoint > 0L ? Math.min(lastCheckpoint, now) : now;
        boolean changed = false;
        for (PlayerRecord record : players.values()) {
            if (record.activeSince > 0L) {
                // Example: a checkpoint at 10:00 and a session started at 9:30 credit 30 minutes.
                // A session started after stoppedAt closes with zero length and adds nothing.
                record.finishSession(Math.max(record.activeSince, stoppedAt));
                // max keeps a later disconnect time that is already stored.
                record.lastDisconnected = Math.max(record.lastDisconnected, stoppedAt);
                changed = true;
            }
        }
        if (changed) {
            func_76185_a();
        }
    }

    private static void updateVanillaTotal(PlayerRecord record, EntityPlayerMP player) {
        /*
         * The first time a player is seen, the total is seeded from the vanilla play-time
         * statistic (in ticks); it never shrinks below the value already tracked.
         */
        if (!record.historicalTotalInitialized) {
            // Ticks run at 20 per second, so 50 ms each. Multiplying by 50L does the math in long;
            // 72,000 ticks give 3,600,000 ms, one hour.
            int ticks = player.func_147099_x().func_77444_a(StatList.field_188097_g);
            record.totalPlayedMillis = Math.max(record.totalPlayedMillis, ticks * 50L);
            record.historicalTotalInitialized = true;
        }
    }

    /**
     * Drops sessions that ended before now minus 48 hours; a session that crosses the cutoff is
     * kept.
     */
    private void trim(long now) {
        long cutoff = now - SESSION_RETENTION_MS;
        for (PlayerRecord record : players.values()) {
            record.trim(cutoff);
        }
    }

    @Override
    public void func_76184_a(NBTTagCompound tag) {
        // Clearing first means a reload replaces the records instead of merging with old ones.
        players.clear();
        trackingStarted = tag.func_74763_f("TrackingStarted");
        lastCheckpoint = tag.func_74763_f("LastCheckpoint");
        // Type 10 selects compound tags, so list entries of any other type are skipped.
        NBTTagList list = tag.func_150295_c("Players", 10);
        for (int i = 0; i < list.func_74745_c(); i++) {
            PlayerRecord record = PlayerRecord.read(list.func_150305_b(i));
            // Entries with no UUID come back null and are skipped. A repeated UUID overwrites the
            // earlier entry.
            if (record != null) {
                players.put(record.id, record);
            }
        }
    }

    @Override
    public NBTTagCompound func_189551_b(NBTTagCompound tag) {
        tag.func_74772_a("TrackingStarted", trackingStarted);
        tag.func_74772_a("LastCheckpoint", lastCheckpoint);
        NBTTagList list = new NBTTagList();
        for (PlayerRecord record : players.values()) {
            list.func_74742_a(record.write());
        }
        tag.func_74782_a("Players", list);
        return tag;
    }

    /**
     * Length of the intersection of [start, end] and [rangeStart, rangeEnd], and 0 if they do not
     * meet. Example: [100, 300] against [200, 500] gives 300 - 200 = 100; [100, 150] against it
     * gives -50, clamped to 0.
     */
    public static long overlapMillis(long start, long end, long rangeStart, long rangeEnd) {
        return Math.max(0L, Math.min(end, rangeEnd) - Math.max(start, rangeStart));
    }

    /**
     * Times are epoch milliseconds, and 0 means unknown. An activeSince above 0 marks an open
     * session.
     */
    public static final class PlayerRecord {
        public final UUID id;
        public String name = "Unknown";
        public long totalPlayedMillis;
        public long lastLogin;
        public long lastDisconnected;
        public long activeSince;
        private boolean historicalTotalInitialized;
        private final List<Session> recentSessions = new ArrayList<>();

        private PlayerRecord(UUID id) {
            this.id = id;
        }

        /**
         * Adds the open slice that has not been credited yet to the credited total.
         */
        public long totalPlayed(long now) {
            return totalPlayedMillis + (activeSince > 0L ? Math.max(0L, now - activeSince) : 0L);
        }

        /**
         * Counts only the sessions trim has kept, so a window reaching back more than 48 hours
         * undercounts. An open session is treated as running up to `to`.
         */
        public long playedDuring(long from, long to) {
            long total = 0L;
            for (Session session : recentSessions) {
                total += overlapMillis(session.start, session.end, from, to);
            }
            if (activeSince > 0L) {
                total += overlapMillis(activeSince, to, from, to);
            }
            return total;
        }

        /**
         * True while online, when any kept session ended at or after the cutoff, or when the login
         * or disconnect time is at or after it.
         */
        public boolean wasActiveSince(long cutoff, long now) {
            if (activeSince > 0L && now >= cutoff) {
                return true;
            }
            for (Session session : recentSessions) {
                if (session.end >= cutoff) {
                    return true;
                }
            }
            return lastLogin >= cutoff || lastDisconnected >= cutoff;
        }

        /**
         * Does nothing with no open session or a clock at or before its start. Otherwise it stores
         * the slice and restarts the session at now, so each checkpoint adds one Session per
         * online player.
         */
        private void checkpoint(long now) {
            if (activeSince <= 0L || now <= activeSince) {
                return;
            }
            recentSessions.add(new Session(activeSince, now));
            totalPlayedMillis += now - activeSince;
            activeSince = now;
        }

        /**
         * A slice of zero or negative length is not stored, but the session is still closed.
         */
        private void finishSession(long now) {
            if (activeSince <= 0L) {
                return;
            }
            if (now > activeSince) {
                recentSessions.add(new Session(activeSince, now));
                totalPlayedMillis += now - activeSince;
            }
            activeSince = 0L;
        }

        private void trim(long cutoff) {
            recentSessions.removeIf(session -> session.end < cutoff);
        }

        private NBTTagCompound write() {
            NBTTagCompound tag = new NBTTagCompound();
            tag.func_186854_a("Id", id);
            tag.func_74778_a("Name", name);
            tag.func_74772_a("TotalPlayed", totalPlayedMillis);
            tag.func_74772_a("LastLogin", lastLogin);
            tag.func_74772_a("LastDisconnected", lastDisconnected);
            tag.func_74772_a("ActiveSince", activeSince);
            tag.func_74757_a("HistoricalTotalInitialized", historicalTotalInitialized);
            NBTTagList sessions = new NBTTagList();
            for (Session session : recentSessions) {
                sessions.func_74742_a(session.write());
            }
            tag.func_74782_a("Sessions", sessions);
            return tag;
        }

        private static PlayerRecord read(NBTTagCompound tag) {
            // A tag with no stored UUID cannot be keyed and is rejected.
            if (!tag.func_186855_b("Id")) {
                return null;
            }
            PlayerRecord record = new PlayerRecord(tag.func_186857_a("Id"));
            // Missing keys read back as 0, empty or false, so such a record has no open session
            // and no known times.
            record.name = tag.func_74779_i("Name");
            record.totalPlayedMillis = tag.func_74763_f("TotalPlayed");
            record.lastLogin = tag.func_74763_f("LastLogin");
            record.lastDisconnected = tag.func_74763_f("LastDisconnected");
            record.activeSince = tag.func_74763_f("ActiveSince");
            record.historicalTotalInitialized = tag.func_74767_n("HistoricalTotalInitialized");
            NBTTagList sessions = tag.func_150295_c("Sessions", 10);
            for (int i = 0; i < sessions.func_74745_c(); i++) {
                record.recentSessions.add(Session.read(sessions.func_150305_b(i)));
            }
            return record;
        }
    }

    /**
     * An immutable closed interval in epoch milliseconds. It is used only for the window queries
     * and pruned by trim.
     */
    private static final class Session {
        private final long start;
        private final long end;

        private Session(long start, long end) {
            this.start = start;
            this.end = end;
        }

        private NBTTagCompound write() {
            NBTTagCompound tag = new NBTTagCompound();
            tag.func_74772_a("Start", start);
            tag.func_74772_a("End", end);
            return tag;
        }

        private static Session read(NBTTagCompound tag) {
            return new Session(tag.func_74763_f("Start"), tag.func_74763_f("End"));
        }
    }
}
