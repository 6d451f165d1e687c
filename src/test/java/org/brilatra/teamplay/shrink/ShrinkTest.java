/*
 * Exercises the shrink ring on a client with an integrated server. Pressing Z shrinks or restores
 * the wearer, server ticks stash and return armour and Galacticraft gear, and state changes go to
 * the wearer and to players tracking it. join builds the shared setup before each test. The
 * helpers press the key, render the client player, read the capability state, make registered item
 * stacks, name slot contents and decode the messages each player received.
 * eyeHeightGoesThroughTheTransformedPlayer reloads this class under a LaunchClassLoader so the
 * player class is transformed, and checks that unrelated classes pass through unchanged.
 */
package org.brilatra.teamplay.shrink;

import static org.junit.Assert.*;

import baubles.api.BaublesApi;
import com.mojang.authlib.GameProfile;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;
import micdoodle8.mods.galacticraft.core.entities.player.GCPlayerStats;
import net.minecraft.block.material.Material;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.launchwrapper.LaunchClassLoader;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.DamageSource;
import net.minecraft.util.NonNullList;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.gameevent.PlayerEvent.PlayerChangedDimensionEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent.PlayerRespawnEvent;
import net.minecraftforge.fml.relauncher.Side;
import org.brilatra.teamplay.TeamPlay;
import org.brilatra.teamplay.asm.ShrinkLoadingPlugin;
import org.brilatra.teamplay.asm.ShrinkTransformer;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.lwjgl.input.Keyboard;

public class ShrinkTest {
	private static final Minecraft mc = Minecraft.func_71410_x();
	private static final ItemStack EMPTY = ItemStack.field_190927_a;
	private static File folder;
	private MinecraftServer server;
	/**
	 * p is the player who shrinks; watcher is a second logged-in player that must receive the same
	 * state updates.
	 */
	private EntityPlayerMP p, watcher;
	/**
	 * c is the client-side copy of p, built from the same profile.
	 */
	private EntityPlayerSP c;
	private NonNullList<ItemStack> armour, gear;
	/**
	 * id is p's entity id followed by a colon, the prefix of every decoded message about p.
	 */
	private String id;

	@BeforeClass
	public static void load() throws Exception {
		folder = Files.createTempDirectory("teamplay-shrink").toFile();
		Loader.load(TeamPlay.class, Side.CLIENT, new File(folder, "config"));
	}

	/** A client with an integrated server: the player wears the ring in bauble slot 1, a second player watches. */
	@Before
	public void join() {
		server = new MinecraftServer(new File(folder, "world"));
		server.start();
		GameProfile profile = new GameProfile(UUID.randomUUID(), "Alex");
		p = new EntityPlayerMP(server.func_71218_a(0), profile);
		p.setPosition(0.5, 64, 0.5);
		mc.field_71441_e = new WorldClient(0);
		mc.field_71439_g = c = new EntityPlayerSP(mc, mc.field_71441_e, profile);
		// c takes p's entity id, so messages addressed to that id update the client copy.
		c.setEntityId(p.func_145782_y());
		mc.field_71441_e.addEntity(c);
		server.logIn(p);
		id = p.func_145782_y() + ":";
		// Logging in sends p its own unshrunk state once.
		assertEquals(id + "false", sent(p));
		watcher = new EntityPlayerMP(server.func_71218_a(0), new GameProfile(UUID.randomUUID(), "Watcher"));
		server.logIn(watcher);
		// Clearing the watcher's messages leaves only later updates for the assertions.
		watcher.received.clear();
		BaublesApi.getBaubles(p).set(1, new ItemStack(ModItems.SHRINK_RING, 1));
		armour = p.field_71071_by.field_70460_b;
		gear = GCPlayerStats.get(p).getExtendedInventory().stacks;
		// Marking galacticraftcore as loaded turns on gear stashing;
		// withoutGalacticraftOnlyArmourIsStashed removes it again.
		Loader.loadedMods.add("galacticraftcore");
	}

	@Test
	public void keyShrinksStashesAndRestores() {
		ItemStack helmet = stack("helmet"), tank = stack("tank");
		armour.set(3, helmet);
		gear.set(10, tank);
		render(c);
		// An unshrunk player renders with no matrix calls.
		assertEquals(0, GlStateManager.calls.size());
		press();
		assertTrue(state(p).isShrunk());
		// The shrunk box keeps its base at y 64 and is 0.9 tall and 0.6 wide.
		AxisAlignedBB box = p.func_174813_aQ();
		assertEquals(64, box.field_72338_b, 0);
		assertEquals(0.9, box.maxY - 64, 1e-6);
		assertEquals(0.6, box.maxX - box.field_72340_a, 1e-6);
		assertEquals(id + "true", sent(p));
		assertEquals(id + "true", sent(watcher));
		assertTrue(state(c).isShrunk());
		assertEquals(0.9F, c.field_70131_O, 0);
		// The key press alone leaves armour on; stashing waits for the next server tick.
		assertSame(helmet, armour.get(3));
		server.tick();
		assertEquals("- - - -", names(armour));
		assertEquals("- - - - - - - - - - -", names(gear));
		// Each stashed item keeps its slot index: helmet at 3, tank at 10.
		assertEquals("- - - helmet", names(Arrays.asList(state(p).getStashedArmor())));
		assertSame(tank, state(p).getStashedGalacticraftGear()[10]);
		render(c);
		// Rendering the shrunk player scales by 0.5 about the render position (1, 2, 3), wrapped
		// in a push and pop so matrix depth returns to 0.
		assertEquals(Arrays.asList("push", "translate 1.0 2.0 3.0", "scale 0.5 0.5 0.5", "translate -1.0 -2.0 -3.0", "pop"), GlStateManager.calls);
		assertEquals(0, GlStateManager.matrixDepth);
		press();
		assertFalse(state(p).isShrunk());
		assertEquals(1.8F, p.field_70131_O, 0);
		assertEquals(1.8F, c.field_70131_O, 0);
		assertEquals(id + "false", sent(p));
		assertEquals(id + "false", sent(watcher));
		// Restoring puts the very same stack instances back on the next tick.
		server.tick();
		assertSame(helmet, armour.get(3));
		assertSame(tank, gear.get(10));
	}

	@Test
	public void eyeHeightGoesThroughTheTransformedPlayer() throws Exception {
		// The loader searches both the mod's and the tests' code locations, so the player classes
		// and this test class are all loaded, and transformed, through it.
		URL[] folders = {TeamPlay.class.getProtectionDomain().getCodeSource().getLocation(), getClass().getProtectionDomain().getCodeSource().getLocation()};
		LaunchClassLoader loader = new LaunchClassLoader(folders);
		loader.loadPlugin(ShrinkLoadingPlugin.class.getName());
		// Calling eyeHeights reflectively runs it against the transformed classes. This class,
		// loaded again there, has its own statics, so eyeHeights repeats load and join.
		Object heights = loader.loadClass(getClass().getName()).getMethod("eyeHeights").invoke(null);
		// Expected: 1.62 standing, 0.2 asleep, then 0.6 for the shrunk server player, its client
		// copy and the shrunk player asleep, so shrinking overrides the sleeping height.
		assertArrayEquals(new float[] {1.62F, 0.2F, 0.6F, 0.6F, 0.6F}, (float[]) heights, 0);
		byte[] other = {1, 2, 3};
		// Bytes for a class the transformer does not target come back as the same array.
		assertSame(other, new ShrinkTransformer().transform("a.B", "a.B", other));
	}

	/** Runs inside the launch class loader: eye heights standing, asleep, then shrunk by the key (server, client, asleep). */
	public static float[] eyeHeights() throws Exception {
		load();
		ShrinkTest run = new ShrinkTest();
		run.join();
		float standing = run.p.func_70047_e();
		run.p.sleeping = true;
		float asleep = run.p.func_70047_e();
		run.p.sleeping = false;
		run.press();
		float shrunk = run.p.func_70047_e(), client = run.c.func_70047_e();
		run.p.sleeping = true;
		return new float[] {standing, asleep, shrunk, client, run.p.func_70047_e()};
	}

	@Test
	public void refusedTogglesChangeNothing() {
		// Without the ring in any bauble slot the key is refused.
		BaublesApi.getBaubles(p).set(1, EMPTY);
		refused(false);
		// The ring also works from slot 2, but field_75100_b set alone, or elytra flying, still
		// blocks the key.
		BaublesApi.getBaubles(p).set(2, new ItemStack(ModItems.SHRINK_RING, 1));
		p.field_71075_bZ.field_75100_b = true;
		refused(false);
		p.field_71075_bZ.field_75100_b = false;
		p.elytraFlying = true;
		refused(false);
		p.elytraFlying = false;
		// With field_70122_E also true, field_75100_b no longer blocks shrinking.
		p.field_71075_bZ.field_75100_b = p.field_70122_E = true;
		press();
		assertEquals(id + "true " + id + "true", sent(p) + " " + sent(watcher));
		// A rock block at y 65 lies within the 1.8 standing height from y 64, so standing up is
		// refused.
		p.field_70170_p.setMaterial(new BlockPos(0, 65, 0), Material.ROCK);
		refused(true);
		p.field_70170_p.blocks.clear();
		// Even with room, removing the ring keeps the key from restoring the player.
		BaublesApi.getBaubles(p).set(2, EMPTY);
		refused(true);
	}

	@Test
	public void tickRulesDeathCloneAndResends() {
		ItemStack chest = stack("chest");
		armour.set(2, chest);
		press();
		server.tick();
		BaublesApi.getBaubles(p).set(1, EMPTY);
		p.field_70170_p.setMaterial(new BlockPos(0, 65, 0), Material.ROCK);
		// Without the ring the tick would stand the player up, but the block overhead keeps the
		// player shrunk until the block is cleared.
		server.tick();
		assertTrue(state(p).isShrunk());
		p.field_70170_p.blocks.clear();
		server.tick();
		assertFalse(state(p).isShrunk());
		assertSame(chest, armour.get(2));
		// The press sent true and the forced stand-up sent false.
		assertEquals(id + "true " + id + "false", sent(p));
		BaublesApi.getBaubles(p).set(1, new ItemStack(ModItems.SHRINK_RING, 1));
		press();
		p.field_71075_bZ.field_75100_b = true;
		// While shrunk, field_75100_b set without field_70122_E makes the tick stand the player
		// up.
		server.tick();
		assertFalse(state(p).isShrunk());
		p.field_71075_bZ.field_75100_b = false;
		press();
		server.tick();
		// Death returns stashed armour to its slot and clears the stash flag.
		MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(p, DamageSource.field_76380_i));
		assertSame(chest, armour.get(2));
		assertFalse(state(p).isArmorStashed());
		EntityPlayerMP clone = new EntityPlayerMP(server.func_71218_a(0), p.func_146103_bH()), reborn = new EntityPlayerMP(server.func_71218_a(0), p.func_146103_bH());
		// The shrunk state carries over a clone that is not from death and is dropped on a death
		// clone.
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(clone, p, false));
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(reborn, p, true));
		assertTrue(state(clone).isShrunk());
		assertFalse(state(reborn).isShrunk());
		sent(p);
		// Resetting the client flag shows that respawn and dimension change each resend the state:
		// two true messages arrive, and c is shrunk again.
		state(c).setShrunk(false);
		MinecraftForge.EVENT_BUS.post(new PlayerRespawnEvent(p));
		MinecraftForge.EVENT_BUS.post(new PlayerChangedDimensionEvent(p));
		assertTrue(state(c).isShrunk());
		assertEquals(id + "true " + id + "true", sent(p));
		sent(watcher);
		// When the watcher starts tracking p, it is sent p's state.
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.StartTracking(watcher, p));
		assertEquals(id + "true", sent(watcher));
	}

	/** Leaving the End: the host clones the player without a death, then respawns it; the stash comes along. */
	@Test
	public void nonDeathCloneKeepsTheStash() {
		armour.set(2, stack("chest"));
		armour.set(3, stack("helmet"));
		gear.set(0, stack("mask"));
		press();
		server.tick();
		EntityPlayerMP clone = new EntityPlayerMP(server.func_71218_a(0), p.func_146103_bH());
		BaublesApi.getBaubles(clone).set(1, BaublesApi.getBaubles(p).get(1));
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(clone, p, false));
		// p leaves and the clone logs in and respawns before the next tick, and the clone is still
		// shrunk afterwards.
		server.logOut(p);
		server.logIn(clone);
		MinecraftForge.EVENT_BUS.post(new PlayerRespawnEvent(clone));
		server.tick();
		assertTrue(state(clone).isShrunk());
		press();
		server.tick();
		assertFalse(state(clone).isShrunk());
		// Standing up restores the stash onto the clone: chest and helmet to armour slots 2 and 3,
		// mask to gear slot 0.
		assertEquals("- - chest helmet", names(clone.field_71071_by.field_70460_b));
		assertEquals("mask - - - - - - - - - -", names(GCPlayerStats.get(clone).getExtendedInventory().stacks));
	}

	/** Without Galacticraft, gear is neither stashed, restored nor counted as worn. */
	@Test
	public void withoutGalacticraftOnlyArmourIsStashed() {
		// Removing galacticraftcore from the loaded mods turns gear handling off for this test.
		Loader.loadedMods.remove("galacticraftcore");
		ItemStack tank = stack("tank");
		armour.set(3, stack("helmet"));
		gear.set(10, tank);
		press();
		server.tick();
		// Two ticks pass with the tank still in gear, and the player stays shrunk.
		server.tick();
		assertTrue(state(p).isShrunk());
		assertEquals("- - - -", names(armour));
		assertSame(tank, gear.get(10));
		assertEquals("- - - - - - - - - - -", names(Arrays.asList(state(p).getStashedGalacticraftGear())));
		press();
		server.tick();
		assertEquals("- - - helmet", names(armour));
		assertSame(tank, gear.get(10));
	}

	@Test
	public void forcedStandUpRestoresToSlotThenInventoryThenGround() {
		ItemStack boots = stack("boots"), chest = stack("chest"), mask = stack("mask"), tank = stack("tank");
		armour.set(0, boots);
		armour.set(2, chest);
		gear.set(0, mask);
		gear.set(1, tank);
		press();
		server.tick();
		p.field_70170_p.setMaterial(new BlockPos(0, 65, 0), Material.ROCK);
		// Filling armour slot 2 and gear slot 1 while shrunk ends the shrink on the next tick,
		// even with a block overhead.
		armour.set(2, stack("cap"));
		gear.set(1, stack("tank2"));
		// Inventory slots 1 to 35 are filled, leaving only slot 0 free.
		for (int i = 1; i < 36; i++) p.field_71071_by.mainInventory.set(i, new ItemStack(Items.field_151116_aA, 1));
		sent(p);
		server.tick();
		assertFalse(state(p).isShrunk());
		assertEquals(id + "false", sent(p));
		// boots and mask return to their empty slots. chest finds its slot taken and goes to
		// inventory slot 0. tank finds its slot taken and no free slot, so it is dropped as the
		// newest entity in the world.
		assertEquals("boots - cap -", names(armour));
		assertEquals("mask tank2 - - - - - - - - -", names(gear));
		assertSame(chest, p.field_71071_by.mainInventory.get(0));
		List<Entity> entities = p.field_70170_p.entities;
		assertSame(tank, ((EntityItem) entities.get(entities.size() - 1)).stack);
		// The stash is emptied in every case, whether each item went to its slot, to the inventory
		// or to the ground.
		assertEquals("- - - -", names(Arrays.asList(state(p).getStashedArmor())));
		assertFalse(state(p).isArmorStashed());
	}

	@Test
	public void stateSurvivesNbt() {
		ShrinkCapability.Provider saved = new ShrinkCapability.Provider(), loaded = new ShrinkCapability.Provider();
		ShrinkCapability.IShrinkState s = saved.getCapability(ShrinkCapability.SHRINK_CAP, null);
		s.setShrunk(true);
		s.setArmorStashed(true);
		s.getStashedArmor()[2] = stack("chest");
		s.getStashedGalacticraftGear()[7] = stack("tank");
		// Both flags and both stash arrays, with their slot indices, survive serializeNBT and
		// deserializeNBT into a fresh provider.
		loaded.deserializeNBT(saved.serializeNBT());
		ShrinkCapability.IShrinkState l = loaded.getCapability(ShrinkCapability.SHRINK_CAP, null);
		assertTrue(l.isShrunk() && l.isArmorStashed());
		assertEquals("- - chest -", names(Arrays.asList(l.getStashedArmor())));
		assertEquals("- - - - - - - tank - - -", names(Arrays.asList(l.getStashedGalacticraftGear())));
	}

	/**
	 * Every toggle in these tests goes through the Z key binding.
	 */
	private void press() {
		ClientRegistry.pressKey(Keyboard.KEY_Z);
	}

	/**
	 * A refused press keeps the state and the matching height (0.9 shrunk, 1.8 standing), and
	 * sends nothing to either player.
	 */
	private void refused(boolean shrunk) {
		press();
		assertEquals(shrunk, state(p).isShrunk());
		assertEquals(shrunk ? 0.9F : 1.8F, p.field_70131_O, 0);
		assertEquals("", sent(p) + sent(watcher));
	}

	/**
	 * Clears the recorded GL calls so the list shows only this frame's Pre and Post handling at
	 * render position (1, 2, 3).
	 */
	private static void render(EntityPlayerSP player) {
		GlStateManager.calls.clear();
		MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Pre(player, 1, 2, 3));
		MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Post(player, 1, 2, 3));
	}

	private static ShrinkCapability.IShrinkState state(Entity e) {
		return e.getCapability(ShrinkCapability.SHRINK_CAP, null);
	}

	/**
	 * Registers a new item under the test namespace so that names can print its path.
	 */
	private static ItemStack stack(String name) {
		Item item = new Item().setRegistryName("test", name);
		Item.REGISTRY.put(item.getRegistryName(), item);
		return new ItemStack(item, 1);
	}

	/**
	 * Slots whose stack reports func_190926_b print as -, others as their registry path, joined by
	 * spaces in slot order.
	 */
	private static String names(List<ItemStack> stacks) {
		return stacks.stream().map(s -> s.func_190926_b() ? "-" : s.func_77973_b().getRegistryName().getPath()).collect(Collectors.joining(" "));
	}

	/** The shrink states sent to a player since the last look, as "entityId:shrunk"; forgets them. */
	private static String sent(EntityPlayerMP to) {
		// Each message is read back in the order toBytes writes it: an int, then a boolean.
		String out = to.received.stream().map(m -> {
			ByteBuf buf = Unpooled.buffer();
			m.toBytes(buf);
			return buf.readInt() + ":" + buf.readBoolean();
		}).collect(Collectors.joining(" "));
		to.received.clear();
		return out;
	}
}
