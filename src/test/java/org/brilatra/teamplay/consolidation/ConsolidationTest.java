/*
 * Covers the server tweaks: death lines broadcast to all players, XP-orb merging including orbs
 * made from a registered legacy id, and night skipping when one player in three sleeps. load
 * writes deathquotes.txt and loads the mod as a server, and each test starts a new server in the
 * same folder. die posts a death event and returns the new broadcast line or null. tick advances
 * the server.
 */
package org.brilatra.teamplay.consolidation;

import static org.junit.Assert.*;

import com.mojang.authlib.GameProfile;
import java.io.File;
import java.nio.file.Files;
import java.util.*;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.entity.*;
import net.minecraft.entity.item.EntityXPOrb;
import net.minecraft.entity.passive.EntityCow;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.DamageSource;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.*;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerSleepInBedEvent;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.common.registry.EntityRegistry;
import net.minecraftforge.fml.relauncher.Side;
import org.brilatra.teamplay.TeamPlay;
import org.junit.*;

public class ConsolidationTest {
	static File folder;
	MinecraftServer server;
	WorldServer world;

	@BeforeClass
	public static void load() throws Exception {
		folder = Files.createTempDirectory("teamplay-cons").toFile();
		File config = new File(folder, "config");
		config.mkdirs();
		// The file has one quote padded with spaces, an empty line and a line of only spaces, to
		// check trimming and the skipping of blank lines.
		Files.write(new File(config, "deathquotes.txt").toPath(), Arrays.asList("  Keep going.  ", "", "   "));
		Loader.load(TeamPlay.class, Side.SERVER, config);
	}

	@Before
	public void start() {
		server = new MinecraftServer(new File(folder, "world"));
		server.start();
		world = server.func_71218_a(0);
	}

	EntityPlayerMP join(String name) {
		EntityPlayerMP player = new EntityPlayerMP(world, new GameProfile(UUID.randomUUID(), name));
		server.logIn(player);
		return player;
	}

	String die(EntityLivingBase entity, DamageSource source) {
		List<?> lines = server.func_184103_al().broadcasts;
		int before = lines.size();
		MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(entity, source));
		return lines.size() == before ? null : lines.get(before).toString();
	}

	void quote(EntityPlayerMP player, DamageSource source, String pattern) {
		String line = die(player, source);
		// The pattern lists alternative phrases, any one of which may appear, and the dead
		// player's name must also be in the line.
		assertTrue(line, line.matches(".*(" + pattern + ").*") && line.contains(player.func_70005_c_()));
	}

	EntityXPOrb orb(double x, double y, int value, int age, int delay) {
		EntityXPOrb orb = new EntityXPOrb(world);
		orb.setPosition(x, y, 0);
		orb.field_70530_e = value;
		orb.field_70531_b = age;
		orb.field_70532_c = delay;
		world.addEntity(orb);
		return orb;
	}

	void tick(int times) {
		for (int i = 0; i < times; i++) server.tick();
	}

	@Test
	public void deathQuoteGoesToEveryPlayer() {
		EntityPlayerMP alex = join("Alex"), bob = join("Bob");
		quote(alex, DamageSource.field_76371_c, "lava|fire resistance|extra crispy");
		// Both players receive the identical line.
		assertEquals(alex.messages.get(0).toString(), bob.messages.get(0).toString());
	}

	@Test
	public void deathQuoteBranches() {
		EntityPlayerMP alex = join("Alex");
		EntityLiving zombie = new EntityLiving(world) {};
		zombie.name = "Zombie";
		quote(alex, DamageSource.field_76379_h, "ground too hard|briefly achieved flight|Aviation");
		quote(alex, DamageSource.field_76369_e, "drowned|breathe the scenery|underwater base");
		// The streak is 3 now, but a source or a killer still wins over the streak line.
		quote(alex, DamageSource.field_76380_i, "known universe|friend request|bottomless");
		quote(alex, new DamageSource("explosion.player", zombie, true), "disassembly|several places|explosion worked");
		Set<String> armed = new HashSet<>(), bare = new HashSet<>();
		// Thirty rounds each give the random pick many chances to reach the expected lines, while
		// a bare hand must never produce using.
		for (int i = 0; i < 30; i++) {
			zombie.mainHand = ItemStack.field_190927_a;
			bare.add(die(alex, new DamageSource("mob", zombie, false)));
			ItemStack sword = new ItemStack(new Item(), 1);
			sword.displayName = "Excalibur";
			zombie.mainHand = sword;
			armed.add(die(alex, new DamageSource("mob", zombie, false)));
		}
		assertTrue(armed.toString(), armed.contains("Zombie introduced Alex to the respawn screen using Excalibur."));
		assertTrue(bare.toString(), bare.contains("Zombie has defeated Alex. Customer support has closed the ticket."));
		assertFalse(bare.toString(), bare.toString().contains("using"));

		EntityPlayerMP carl = join("Carl");
		die(carl, new DamageSource("magic", null, false));
		die(carl, new DamageSource("magic", null, false));
		// A third death for Carl gives a line that states the count 3.
		quote(carl, new DamageSource("magic", null, false), "died 3 times|Death number 3|produced 3 exciting");
		// Old quotes come trimmed, blank lines never, and only on a first or second death.
		Set<String> quoted = new HashSet<>();
		for (int i = 0; i < 40; i++) {
			String line = die(join("P" + i), new DamageSource("magic", null, false));
			// The numeric suffix is replaced with P, so the same quote from any player collapses
			// into one set entry.
			if (line.startsWith("\"")) quoted.add(line.replaceFirst("P\\d+$", "P"));
		}
		assertEquals(Collections.singleton("\"Keep going.\" \u2014 P"), quoted);

		// Deaths of non-players broadcast nothing.
		assertNull(die(new EntityCow(world), DamageSource.field_76371_c));
		Loader.loadedMods.add("deathquotes");
		// With deathquotes loaded, no line is broadcast at all.
		assertNull(die(alex, DamageSource.field_76371_c));
		Loader.loadedMods.remove("deathquotes");
	}

	@Test
	public void clumpMergesAnOrbMadeFromTheLegacyId() throws Exception {
		ResourceLocation id = new ResourceLocation("teamplay:clumped_xp_orb");
		assertEquals(Arrays.asList(LegacyClumpedXPOrb.class, "clumped_xp_orb", 0, TeamPlay.instance, 160, 20, true), EntityRegistry.entries.get(id));
		EntityXPOrb saved = (EntityXPOrb) EntityRegistry.create(id, world);
		saved.setPosition(1, 64, 0);
		saved.field_70530_e = 4;
		world.addEntity(saved);
		EntityXPOrb keeper = orb(0, 64, 3, 0, 0);
		tick(10);
		// The orb made from the legacy id absorbs its neighbour within ten ticks: 4 + 3 = 7, and
		// keeper dies.
		assertEquals(7, saved.field_70530_e);
		assertTrue(keeper.field_70128_L);
	}

	@Test
	public void clumpRules() {
		EntityXPOrb keeper = orb(0, 64, 3, 100, 5), near = orb(1.9, 64, 4, 40, 10), above = orb(0, 65.4, 5, 200, 0);
		EntityXPOrb far = orb(2.1, 64, 7, 0, 0), below = orb(0, 62.4, 1, 0, 0);
		tick(9);
		assertFalse(near.field_70128_L);
		tick(1);
		// keeper absorbs near and above: 3 + 4 + 5 = 12. Its age becomes 40, the lowest of 100, 40
		// and 200, and its delay becomes 10, the highest of 5, 10 and 0.
		assertEquals(Arrays.asList(12, 40, 10), Arrays.asList(keeper.field_70530_e, keeper.field_70531_b, keeper.field_70532_c));
		assertTrue(near.field_70128_L && above.field_70128_L);
		// far at 2.1 across and below at 1.6 down stay separate.
		assertFalse(keeper.field_70128_L || far.field_70128_L || below.field_70128_L);

		EntityXPOrb a = orb(100, 64, 1, 0, 0), b = orb(100, 64, 1, 0, 0);
		tick(1);
		Loader.loadedMods.add("clumps");
		// While clumps is listed, the ten-tick check passes without merging a and b.
		tick(9);
		Loader.loadedMods.remove("clumps");
		WorldClient client = new WorldClient(0);
		client.totalTime = 20;
		client.entities.addAll(Arrays.asList(a, b));
		MinecraftForge.EVENT_BUS.post(new TickEvent.WorldTickEvent(TickEvent.Phase.END, client));
		// A world tick from a client world merges nothing.
		assertFalse(a.field_70128_L || b.field_70128_L);
		tick(10);
		// Ten more server ticks, with clumps removed, merge b into a.
		assertTrue(b.field_70128_L);
	}

	PlayerSleepInBedEvent bed(EntityPlayer player) {
		PlayerSleepInBedEvent event = new PlayerSleepInBedEvent(player, new BlockPos(1, 64, 2));
		MinecraftForge.EVENT_BUS.post(event);
		return event;
	}

	@Test
	public void oneSleeperInThreeSkipsTheNight() {
		EntityPlayerMP sam = join("Sam"), tia = join("Tia");
		join("Uma");
		world.worldTime = 13000;
		world.func_72912_H().raining = world.func_72912_H().thundering = true;
		// A null sleepResult lets the bed attempt proceed, and the other players are told who is
		// sleeping.
		assertNull(bed(sam).sleepResult);
		assertEquals("Sam is now sleeping.", tia.messages.get(0).toString());
		sam.sleeping = sam.fullyAsleep = true;
		tick(19);
		assertEquals(13019, world.worldTime);
		tick(1);
		// One sleeper of three skips to 24000 after 20 ticks, clears rain and thunder, and wakes
		// the sleeper.
		assertEquals(24000, world.worldTime);
		assertFalse(world.func_72912_H().raining || world.func_72912_H().thundering || sam.sleeping);
		assertEquals("Wakey, wakey, rise and shine... Good Morning everyone!", tia.messages.get(1).toString());
	}

	@Test
	public void sleepVoteRules() {
		EntityPlayerMP sam = join("Sam"), tia = join("Tia"), vic = join("Vic");
		join("Uma");
		sam.sleeping = sam.fullyAsleep = true;
		world.worldTime = 40000;
		tick(20);
		// One sleeper of four does not skip.
		assertEquals(40020, world.worldTime);
		vic.spectator = true;
		Loader.loadedMods.add("morpheus");
		// With vic as a spectator, one of three would count, but while morpheus is listed nothing
		// skips.
		tick(20);
		bed(tia);
		Loader.loadedMods.remove("morpheus");
		assertEquals(40040, world.worldTime);
		tick(20);
		// Once morpheus is removed, the next 20 ticks skip from 40040 to 48000, the next multiple
		// of 24000.
		assertEquals(48000, world.worldTime);

		world.worldTime = 1000;
		sam.sleeping = sam.fullyAsleep = true;
		tick(20);
		assertEquals(1020, world.worldTime);
		// In daytime, the bed attempt is refused but still sets the spawn point with an action bar
		// message, and no sleeping notice goes out.
		assertEquals(EntityPlayer.SleepResult.OTHER_PROBLEM, bed(tia).sleepResult);
		assertEquals(new BlockPos(1, 64, 2), tia.spawnPoint);
		assertEquals("Your spawn point has been set!", tia.actionBar.get(0).toString());
		assertFalse(tia.messages.toString().contains("sleeping"));
	}
}
