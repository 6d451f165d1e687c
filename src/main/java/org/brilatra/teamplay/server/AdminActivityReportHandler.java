/*
 * Tracks play time per player in PlayerActivityData stored with the overworld. When a player
 * allowed to send commands logs in, it sends that player a chat report of the other players active
 * since their previous login. Login opens a session and logout closes it. A server-tick
 * checkpoint, at most once a minute, credits time to online players, so an unclean stop loses at
 * most about a minute. When the overworld loads, sessions left open are closed at the last
 * checkpoint.
 */
package org.brilatra.teamplay.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.Style;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.WorldServer;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

public final class AdminActivityReportHandler {
    /**
     * Width of the "Last 24h" window in the report.
     */
    private static final long DAY_MS = 24L * 60L * 60L * 1000L;
    /**
     * Minimum wall-clock gap between two checkpoints.
     */
    private static final long CHECKPOINT_INTERVAL_MS = 60_000L;

    /**
     * Starts at 0, so the first END tick after construction runs a checkpoint at once; it is not
     * persisted.
     */
    private long nextCheckpoint;

    @SubscribeEvent
    public void onWorldLoad(WorldEvent.Load event) {
        // Only the server-side overworld (dimension 0) qualifies, because that is where the
        // activity data is stored.
        if (event.getWorld().field_72995_K || !(event.getWorld() instanceof WorldServer)
                || event.getWorld().field_73011_w.getDimension() != 0) {
            return;
        }

        PlayerActivityData.get((WorldServer) event.getWorld()).recoverStaleSessions(System.currentTimeMillis());
    }

    @SubscribeEvent
    public void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.player instanceof EntityPlayerMP)) {
            return;
        }

        EntityPlayerMP player = (EntityPlayerMP) event.player;
        MinecraftServer server = player.func_184102_h();
        if (server == null) {
            return;
        }

        long now = System.currentTimeMillis();
        PlayerActivityData data = data(server);
        // beginSession returns the login time stored before it overwrites it with now, so the
        // report window has to come from this return value.
        long previousLogin = data.beginSession(player, now);
        // Only players the player list allows to send commands get the report; other players are
        // still tracked.
        if (server.func_184103_al().func_152596_g(player.func_146103_bH())) {
            sendReport(player, data, previousLogin, now);
        }
    }

    @SubscribeEvent
    public void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (!(event.player instanceof EntityPlayerMP)) {
            return;
        }

        EntityPlayerMP player = (EntityPlayerMP) event.player;
        MinecraftServer server = player.func_184102_h();
        if (server != null) {
            data(server).endSession(player, System.currentTimeMillis());
        }
    }

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        long now = System.currentTimeMillis();
        if (now < nextCheckpoint) {
            return;
        }

        // The next slot is booked before the null checks, so when the server or overworld is
        // missing the next attempt still waits a full interval.
        nextCheckpoint = now + CHECKPOINT_INTERVAL_MS;
        MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
        if (server == null || server.func_71218_a(0) == null) {
            return;
        }

        data(server).checkpoint(server.func_184103_al().func_181057_v(), now);
    }

    private static PlayerActivityData data(MinecraftServer server) {
        // Every caller uses the overworld's storage, so all dimensions share one set of records.
        return PlayerActivityData.get(server.func_71218_a(0));
    }

    private static void sendReport(EntityPlayerMP admin, PlayerActivityData data, long previousLogin, long now) {
        admin.func_145747_a(component("Player activity since your last login", TextFormatting.GOLD, true));
        // A value of 0 or less means no earlier login was recorded, which leaves no window to
        // report on.
        if (previousLogin <= 0L) {
            admin.func_145747_a(component(
                    "Activity tracking is now initialized; your next login will show the report.",
                    TextFormatting.GRAY,
                    false));
            return;
        }

        List<PlayerActivityData.PlayerRecord> active = new ArrayList<>();
        for (PlayerActivityData.PlayerRecord record : data.records()) {
            // The admin's own record is excluded, and so is anyone with no session, login or
            // disconnect at or after the previous login.
            if (!record.id.equals(admin.func_110124_au()) && record.wasActiveSince(previousLogin, now)) {
                active.add(record);
            }
        }

        // Online players map to Long.MAX_VALUE and so come first; the rest are ordered newest
        // first by their later login or disconnect.
        active.sort(Comparator.comparingLong(AdminActivityReportHandler::lastActivity).reversed());
        if (active.isEmpty()) {
            admin.func_145747_a(component("No other players have been online.", TextFormatting.GRAY, false));
            return;
        }

        // The 24-hour window ends at now. For example, now = 100,000,000 gives dayStart =
        // 13,600,000.
        long dayStart = now - DAY_MS;
        for (PlayerActivityData.PlayerRecord record : active) {
            TextComponentString name = component(record.name, TextFormatting.AQUA, true);
            name.func_150257_a(component(
                    "  Total " + formatDuration(record.totalPlayed(now))
                            + "  |  Last 24h " + formatDuration(record.playedDuring(dayStart, now))
                            + "  |  " + formatLastSeen(record, now),
                    TextFormatting.GRAY,
                    false));
            admin.func_145747_a(name);
        }
    }

    /**
     * The sort key is Long.MAX_VALUE while a session is open, otherwise the later of the last
     * disconnect and the last login.
     */
    private static long lastActivity(PlayerActivityData.PlayerRecord record) {
        return record.activeSince > 0L ? Long.MAX_VALUE : Math.max(record.lastDisconnected, record.lastLogin);
    }

    /**
     * Negative input is clamped to 0, and anything under a minute prints "<1m". Example:
     * 90,061,000 ms is 1501 minutes, which is 1 day, 61 minutes left, 1 hour, 1 minute, so the
     * result is "1d 1h 1m". Hours are printed whenever days are, so 1440 minutes gives "1d 0h 0m".
     */
    public static String formatDuration(long millis) {
        long minutes = Math.max(0L, millis) / 60_000L;
        if (minutes == 0L) {
            return "<1m";
        }

        long days = minutes / (24L * 60L);
        long hours = (minutes % (24L * 60L)) / 60L;
        long mins = minutes % 60L;
        StringBuilder out = new StringBuilder();
        if (days > 0L) {
            out.append(days).append('d').append(' ');
        }
        if (hours > 0L || days > 0L) {
            out.append(hours).append('h').append(' ');
        }
        out.append(mins).append('m');
        return out.toString().trim();
    }

    /**
     * An open session wins over a stored disconnect time. A disconnect time of 0 counts as
     * unknown.
     */
    private static String formatLastSeen(PlayerActivityData.PlayerRecord record, long now) {
        if (record.activeSince > 0L) {
            return "Online now";
        }
        if (record.lastDisconnected <= 0L) {
            return "Last disconnect unknown";
        }

        // Formats in the JVM's default time zone with US month names.
        String date = new SimpleDateFormat("MMM d, h:mm a", Locale.US).format(new Date(record.lastDisconnected));
        return "Last seen " + date + " (" + formatDuration(now - record.lastDisconnected) + " ago)";
    }

    /**
     * Builds one chat segment with the given color and bold flag; sendReport appends segments to
     * build a player's line.
     */
    private static TextComponentString component(String text, TextFormatting color, boolean bold) {
        TextComponentString component = new TextComponentString(text);
        component.func_150255_a(new Style().func_150238_a(color).func_150227_a(bold));
        return component;
    }
}
