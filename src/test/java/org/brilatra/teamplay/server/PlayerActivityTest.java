/*
 * Drives player activity tracking in three ways: through a running server, through
 * PlayerActivityData directly, and through the duration formatter. The first two tests log players
 * in and out of a MinecraftServer. They then read the chat lines an operator receives, or the
 * PlayerRecord fields after ticks and a restart. sessionRules calls beginSession, checkpoint,
 * endSession and recoverStaleSessions with fixed timestamps built from H and T, so every expected
 * total can be worked out by hand. The temp directory made in load is shared, so load must run
 * before any test creates a server.
 */
package org.brilatra.teamplay.server;

import static org.junit.Assert.*;

import com.mojang.authlib.GameProfile;
import java.io.File;
import java.nio.file.Files;
import java.util.*;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.server.MinecraftServer;
import net.minecraft.stats.StatList;
import net.minecraft.util.text.*;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.relauncher.Side;
import org.brilatra.teamplay.TeamPlay;
import org.brilatra.teamplay.server.PlayerActivityData.PlayerRecord;
import org.junit.*;

public class PlayerActivityTest {
	/**
	 * H is one hour in milliseconds and T a base time 100 hours after zero. Offsets like T + 3 * H
	 * therefore stay positive and never collide with the 0 that activeSince and beginSession use
	 * for no session.
	 */
	static final long H = 3_600_000L, T = 100 * H;
	static File dir;

	@BeforeClass public static void load() throws Exception {
		// One temp directory per run; each server test uses its own subdirectory (report, crash),
		// so saved activity data does not carry from one test into another.
		dir = Files.createTempDirectory("activity").toFile();
		Loader.load(TeamPlay.class, Side.SERVER, new File(dir, "config"));
	}

	static EntityPlayerMP player(WorldServer world, String name) {
		return new EntityPlayerMP(world, new GameProfile(UUID.randomUUID(), name));
	}

	static PlayerRecord record(PlayerActivityData data, String name) {
		return data.records().stream().filter(r -> r.name.equals(name)).findFirst().get();
	}

	/**
	 * Draining the messages means each later read sees only what arrived since, which is how the
	 * test examines one report at a time.
	 */
	static List<String> read(EntityPlayerMP player) {
		List<String> lines = new ArrayList<>();
		player.messages.forEach(m -> lines.add(m.toString()));
		player.messages.clear();
		return lines;
	}

	@Test public void operatorsGetTheReportAtLogin() throws Exception {
		MinecraftServer server = new MinecraftServer(new File(dir, "report"));
		server.start();
		WorldServer world = server.func_71218_a(0);
		EntityPlayerMP op = player(world, "Admin"), old = player(world, "old"), al = player(world, "al"),
				bob = player(world, "bob"), cat = player(world, "Cat");
		server.func_184103_al().operators.add(op.func_110124_au());
		// The seeded statistic counts 50 ms per unit, so 72,000 becomes 3,600,000 ms and bob's
		// report line shows Total 1h 0m.
		bob.stats.values.put(StatList.field_188097_g, 72_000);
		// old logs out before the operator's first login, so old is never in a later report.
		server.logIn(old);
		server.logOut(old);
		// The 2 ms sleeps keep log-in and log-out timestamps strictly ordered, which the report
		// cutoff and line order depend on.
		Thread.sleep(2);
		server.logIn(op);
		assertEquals(TextFormatting.GOLD, ((TextComponentString) op.messages.get(0)).style.color);
		assertEquals(Arrays.asList("Player activity since your last login",
				"Activity tracking is now initialized; your next login will show the report."), read(op));
		for (EntityPlayerMP p : Arrays.asList(al, bob, cat)) server.logIn(p);
		// Only operators are sent the report; bob receives nothing.
		assertTrue(bob.messages.isEmpty());
		server.logOut(al);
		Thread.sleep(2);
		server.logOut(bob);
		Thread.sleep(2);
		server.logOut(op);
		server.logIn(op);
		List<String> report = read(op);
		// The report is the header plus three players: Cat, still online, comes first, then bob,
		// who logged out after al, then al. old and the operator are left out.
		assertEquals(4, report.size());
		assertEquals("Cat  Total <1m  |  Last 24h <1m  |  Online now", report.get(1));
		assertTrue(report.get(2), report.get(2).matches("bob  Total 1h 0m  \\|  Last 24h <1m  \\|  Last seen \\w{3} \\d+, \\d+:\\d\\d [AP]M \\(<1m ago\\)"));
		assertTrue(report.get(3).startsWith("al  Total <1m"));
		server.logOut(cat);
		Thread.sleep(2);
		server.logOut(op);
		server.logIn(op);
		// Only Cat logged out after the operator's previous login, so the report is the header and
		// one line.
		assertEquals(2, read(op).size());
		server.logOut(op);
		server.logIn(op);
		// With nobody active since the last login, the line after the header says so.
		assertEquals("No other players have been online.", read(op).get(1));
	}

	@Test public void ticksCheckpointAndOverworldLoadClosesCrashedSessions() throws Exception {
		MinecraftServer server = new MinecraftServer(new File(dir, "crash"));
		server.start();
		EntityPlayerMP cat = player(server.func_71218_a(0), "Cat");
		server.logIn(cat);
		PlayerRecord record = record(PlayerActivityData.get(server.func_71218_a(0)), "Cat");
		// The 5 ms sleep gives the first tick a nonzero span to checkpoint.
		Thread.sleep(5);
		server.tick();
		long checkpoint = record.activeSince;
		assertTrue(checkpoint > record.lastLogin);
		// The checkpoint folds the time since log-in into the total and moves activeSince forward
		// to the checkpoint time.
		assertEquals(checkpoint - record.lastLogin, record.totalPlayedMillis);
		Thread.sleep(5);
		server.tick();
		// A second tick 5 ms later leaves activeSince alone, so a checkpoint is not taken on every
		// tick.
		assertEquals(checkpoint, record.activeSince);

		// Adding the dimension -1 world and posting a load event for a WorldClient must not close
		// Cat's open session.
		server.addWorld(-1);
		MinecraftForge.EVENT_BUS.post(new WorldEvent.Load(new WorldClient(0)));
		assertEquals(checkpoint, record.activeSince);

		// Round-trips the live data through an NBTTagCompound and hands it to a new server on the
		// same directory, as if the first server stopped without logging Cat out.
		PlayerActivityData saved = new PlayerActivityData();
		saved.func_76184_a(PlayerActivityData.get(server.func_71218_a(0)).func_189551_b(new NBTTagCompound()));
		MinecraftServer restarted = new MinecraftServer(server.directory);
		restarted.storage.func_75745_a(PlayerActivityData.DATA_NAME, saved);
		restarted.start();
		PlayerRecord recovered = record(saved, "Cat");
		// Starting the restarted server closes the open session at the last checkpoint.
		// activeSince drops to 0, lastDisconnected becomes the checkpoint, and time after the
		// checkpoint is not counted.
		assertEquals(0, recovered.activeSince);
		assertEquals(checkpoint, recovered.lastDisconnected);
		assertEquals(checkpoint - record.lastLogin, recovered.totalPlayedMillis);
	}

	@Test public void sessionRules() {
		PlayerActivityData data = new PlayerActivityData();
		EntityPlayerMP p = player(new WorldServer(null, 0, null), "p");
		p.stats.values.put(StatList.field_188097_g, 1200);
		// beginSession returns 0 when there is no unclosed earlier session. The new record is
		// seeded from the statistic: 1200 × 50 ms = 60,000 ms.
		assertEquals(0, data.beginSession(p, T));
		PlayerRecord r = record(data, "p");
		assertEquals(60_000, r.totalPlayedMillis);
		// Raising the statistic after the record exists has no effect on its total.
		p.stats.values.put(StatList.field_188097_g, 999_999);
		data.checkpoint(Collections.singletonList(p), T + H);
		assertEquals(T + H, r.activeSince);
		// The session from T to T + 2H adds 2H. The second endSession finds no open session, so it
		// only moves lastDisconnected to T + 3H.
		data.endSession(p, T + 2 * H);
		data.endSession(p, T + 3 * H);
		assertEquals(60_000 + 2 * H, r.totalPlayedMillis);
		assertEquals(T + 3 * H, r.lastDisconnected);
		assertEquals(0, r.activeSince);
		// A second log-in without a log-out closes the first at the last checkpoint.
		data.beginSession(p, T + 4 * H);
		// The checkpoint lists no players, yet the next beginSession closes the T + 4H session at
		// T + 5H. That adds 1 h (2H + 1H = 3H), and the call returns the old log-in time.
		data.checkpoint(Collections.emptyList(), T + 5 * H);
		assertEquals(T + 4 * H, data.beginSession(p, T + 7 * H));
		assertEquals(60_000 + 3 * H, r.totalPlayedMillis);
		data.checkpoint(Collections.singletonList(p), T + 8 * H);
		// recoverStaleSessions closes the session opened at T + 7H at its T + 8H checkpoint,
		// adding another hour.
		data.recoverStaleSessions(T + 20 * H);
		assertEquals(0, r.activeSince);
		assertEquals(T + 8 * H, r.lastDisconnected);
		assertEquals(60_000 + 4 * H, r.totalPlayedMillis);
		// playedDuring counts only recorded sessions, not the seeded 60,000 ms: 2H + 1H + 1H = 4H.
		// The window from T + 7.5H to T + 9H clips the last session to H / 2.
		assertEquals(4 * H, r.playedDuring(0, T + 8 * H));
		assertEquals(H / 2, r.playedDuring(T + 7 * H + H / 2, T + 9 * H));

		// Sessions ending 48 h before now or later are kept.
		data.checkpoint(Collections.emptyList(), T + 53 * H);
		// At T + 53H the cutoff is T + 5H, so the sessions T + 4H to T + 5H and T + 7H to T + 8H
		// remain, for 2H.
		assertEquals(2 * H, r.playedDuring(0, T + 53 * H));
		data.checkpoint(Collections.emptyList(), T + 53 * H + 1);
		// One millisecond later the session ending at T + 5H falls past the cutoff and is pruned,
		// leaving H.
		assertEquals(H, r.playedDuring(0, T + 53 * H));

		PlayerActivityData copy = new PlayerActivityData();
		// The NBT round trip keeps id, totals, timestamps and the session history, as the matching
		// playedDuring of H shows.
		copy.func_76184_a(data.func_189551_b(new NBTTagCompound()));
		PlayerRecord c = record(copy, "p");
		assertEquals(Arrays.asList(r.id, r.totalPlayedMillis, r.lastLogin, r.lastDisconnected, H),
				Arrays.asList(c.id, c.totalPlayedMillis, c.lastLogin, c.lastDisconnected, c.playedDuring(0, T + 53 * H)));
		// On an existing record beginSession does not reseed from the statistic, which now holds
		// 999,999, so both totals stay equal.
		copy.beginSession(p, T + 60 * H);
		assertEquals(r.totalPlayedMillis, c.totalPlayedMillis);

		// Report selection: an open session, or a session, log-in or log-out at or after the cutoff.
		assertTrue(c.wasActiveSince(T + 60 * H, T + 60 * H));
		assertFalse(c.wasActiveSince(T + 61 * H, T + 60 * H));
		copy.endSession(p, T + 61 * H);
		// After the log-out at T + 61H, a cutoff equal to it counts and one a millisecond later
		// does not.
		assertTrue(c.wasActiveSince(T + 61 * H, T + 62 * H));
		assertFalse(c.wasActiveSince(T + 61 * H + 1, T + 62 * H));
	}

	@Test public void durations() {
		// 90,061,000 ms is 1 d 1 h 1 m 1 s and prints without seconds. Once days or hours appear,
		// the lower units are shown even when zero.
		assertEquals("1d 1h 1m", AdminActivityReportHandler.formatDuration(90_061_000L));
		assertEquals("1h 0m", AdminActivityReportHandler.formatDuration(H));
		assertEquals("1d 0h 5m", AdminActivityReportHandler.formatDuration(24 * H + 300_000L));
		// Minutes round down, so a millisecond short of an hour is 59m. Anything under a minute,
		// including a negative span, prints <1m.
		assertEquals("59m", AdminActivityReportHandler.formatDuration(H - 1));
		assertEquals("<1m", AdminActivityReportHandler.formatDuration(59_999L));
		assertEquals("<1m", AdminActivityReportHandler.formatDuration(-H));
	}
}
