/*
 * Tests cow and chicken shearing, skin regrowth and client sync, horse swimming, and idle saddled
 * horses. The mod loads once per class, and each test gets a fresh server, world and client world,
 * with Alex joined holding new shears. pair makes a server animal and a client copy with the same
 * entity id, so skin packets reach the copy. use posts an interact event and reports whether it
 * was cancelled.
 */
package org.brilatra.teamplay.animals;

import static net.minecraft.util.EnumHand.MAIN_HAND;
import static org.junit.Assert.*;

import com.mojang.authlib.GameProfile;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.util.*;
import java.util.function.Function;
import javax.imageio.ImageIO;
import net.minecraft.block.material.Material;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.passive.*;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Items;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent.EntityInteract;
import net.minecraftforge.fml.client.registry.IRenderFactory;
import net.minecraftforge.fml.client.registry.RenderingRegistry;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.relauncher.Side;
import org.brilatra.teamplay.TeamPlay;
import org.brilatra.teamplay.net.SPacketSkinState;
import org.junit.*;

public class AnimalsTest {
	/**
	 * All tests use this one shears item, and its maxDamage sets up a stack that breaks on the
	 * next cut.
	 */
	final Item shears = new ItemShears();
	MinecraftServer server;
	WorldServer world;
	WorldClient client;
	EntityPlayerMP player;

	@BeforeClass
	public static void load() throws Exception {
		Loader.load(TeamPlay.class, Side.CLIENT, Files.createTempDirectory("teamplay-animals").toFile());
	}

	@Before
	public void start() throws Exception {
		server = new MinecraftServer(Files.createTempDirectory("world").toFile());
		server.start();
		world = server.func_71218_a(0);
		GameProfile profile = new GameProfile(UUID.randomUUID(), "Alex");
		Minecraft mc = Minecraft.func_71410_x();
		mc.field_71441_e = client = new WorldClient(0);
		mc.field_71439_g = new EntityPlayerSP(mc, client, profile);
		player = new EntityPlayerMP(world, profile);
		player.mainHand = new ItemStack(shears, 1);
		server.logIn(player);
	}

	/** An animal on the server and its client copy. */
	EntityAnimal[] pair(Function<World, EntityAnimal> type) {
		EntityAnimal animal = type.apply(world), copy = type.apply(client);
		world.addEntity(animal);
		// The copy takes the server animal's entity id, which is how skin-state updates find it on
		// the client.
		copy.setEntityId(animal.func_145782_y());
		client.addEntity(copy);
		return new EntityAnimal[] {animal, copy};
	}

	static boolean use(EntityPlayer p, Entity target) {
		return MinecraftForge.EVENT_BUS.post(new EntityInteract(p, MAIN_HAND, target));
	}

	static SkinCapability.ISkinState skin(Entity e) {
		return e.getCapability(SkinCapability.SKIN_CAP, null);
	}

	ItemStack lastDrop() {
		// Returns null when the newest entity is not a dropped item.
		Entity last = world.entities.get(world.entities.size() - 1);
		return last instanceof EntityItem ? ((EntityItem) last).stack : null;
	}

	@Test
	public void shearingCowsAndChickensYieldsAndShowsBareSkin() throws Exception {
		shear(EntityCow::new, EntityCow.class, Items.field_151116_aA, "teamplay:textures/entity/skinned_cow.png");
		shear(EntityChicken::new, EntityChicken.class, Items.field_151008_G, "teamplay:textures/entity/plucked_chicken.png");
	}

	void shear(Function<World, EntityAnimal> type, Class<?> cls, Item yield, String texture) throws Exception {
		EntityAnimal[] a = pair(type);
		int damage = player.mainHand.damage;
		EntityInteract event = new EntityInteract(player, MAIN_HAND, a[0]);
		// A cancelled event with the result SUCCESS means the handler took over the interaction.
		assertTrue(MinecraftForge.EVENT_BUS.post(event));
		assertEquals(EnumActionResult.SUCCESS, event.cancellationResult);
		assertSame(yield, lastDrop().func_77973_b());
		// One cut drops between 1 and 3 items.
		assertTrue(lastDrop().count >= 1 && lastDrop().count <= 3);
		assertSame(SoundEvents.field_187763_eJ, world.sounds.get(world.sounds.size() - 1));
		// Each cut costs one point of durability.
		assertEquals(damage + 1, player.mainHand.damage);
		// The skin packet is the last one sent, and it marks the client copy as sheared.
		assertTrue(player.received.get(player.received.size() - 1) instanceof SPacketSkinState);
		assertTrue(skin(a[1]).isSheared());
		@SuppressWarnings("unchecked")
		Render<? super EntityAnimal> render = ((IRenderFactory<EntityAnimal>) RenderingRegistry.factories.get(cls)).createRenderFor(new RenderManager());
		render.bindEntityTexture(a[1]);
		assertEquals(texture, render.boundTexture.toString());
		// The bound texture must exist under the assets folder at 64x32.
		BufferedImage png = ImageIO.read(getClass().getResource("/assets/teamplay/" + render.boundTexture.getPath()));
		assertEquals(64, png.getWidth());
		assertEquals(32, png.getHeight());
	}

	@Test
	public void refusalsBreakingShearsAndYieldRange() {
		// pig is an animal that is neither a cow nor a chicken, so it cannot be sheared.
		EntityAnimal cow = pair(EntityCow::new)[0], baby = pair(EntityCow::new)[0], pig = new EntityAnimal(world) {};
		baby.child = true;
		world.addEntity(pig);
		assertTrue(use(player, cow));
		// The count is taken after the first cut, so any later drop would raise it.
		int entities = world.entities.size();
		// An animal that is already sheared refuses a second cut, and so do a baby and any other
		// kind of animal.
		assertFalse(use(player, cow));
		assertFalse(use(player, baby));
		assertFalse(use(player, pig));
		player.offHand = player.mainHand;
		player.mainHand = ItemStack.field_190927_a;
		// Shears held only in the off hand do nothing.
		assertFalse(use(player, pair(EntityCow::new)[0]));
		assertEquals(1, world.sounds.size());
		// The single extra entity is the cow made by pair, and the refusals drop nothing.
		assertEquals(entities + 1, world.entities.size());
		assertEquals(1, player.offHand.damage);

		EntityPlayerSP self = Minecraft.func_71410_x().field_71439_g;
		self.mainHand = new ItemStack(shears, 1);
		EntityCow seen = new EntityCow(client);
		client.addEntity(seen);
		EntityInteract event = new EntityInteract(self, MAIN_HAND, seen);
		// On the client the event is still cancelled with SUCCESS, and the main hand swings once.
		assertTrue(MinecraftForge.EVENT_BUS.post(event));
		assertEquals(EnumActionResult.SUCCESS, event.cancellationResult);
		assertEquals(Arrays.asList(MAIN_HAND), self.swings);
		// The client changes no skin state, durability, sound or entity list.
		assertFalse(skin(seen).isSheared());
		assertEquals(0, self.mainHand.damage);
		assertTrue(client.sounds.isEmpty());
		assertSame(seen, client.entities.get(client.entities.size() - 1));

		player.mainHand = new ItemStack(shears, 1);
		player.mainHand.damage = shears.maxDamage;
		// At maxDamage the cut still succeeds, the stack breaks to empty and the drop still
		// appears.
		assertTrue(use(player, pair(EntityCow::new)[0]));
		assertTrue(player.mainHand.func_190926_b());
		assertNotNull(lastDrop());

		player.mainHand = new ItemStack(shears, 1);
		// With a fixed seed, the twenty cuts are repeatable and give every count from 1 to 3.
		world.field_73012_v = new Random(4);
		Set<Integer> counts = new TreeSet<>();
		for (int i = 0; i < 20; i++) {
			use(player, pair(EntityCow::new)[0]);
			counts.add(lastDrop().count);
		}
		assertEquals("[1, 2, 3]", counts.toString());
	}

	@Test
	public void regrowthTrackingAndSaving() {
		EntityAnimal[] cow = pair(EntityCow::new);
		use(player, cow[0]);
		// After REGROW_TICKS - 1 ticks both copies are still sheared, and the next tick regrows
		// the server animal and syncs the client copy.
		for (int i = 1; i < ShearingHandler.REGROW_TICKS; i++) server.tick();
		assertTrue(skin(cow[0]).isSheared() && skin(cow[1]).isSheared());
		server.tick();
		assertFalse(skin(cow[0]).isSheared());
		assertFalse(skin(cow[1]).isSheared());

		assertTrue(use(player, cow[0]));
		client.entities.remove(cow[1]);
		EntityCow late = new EntityCow(client);
		late.setEntityId(cow[0].func_145782_y());
		client.addEntity(late);
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.StartTracking(player, cow[0]));
		// A client copy added after the cut learns the sheared state when tracking starts.
		assertTrue(skin(late).isSheared());

		SkinCapability.Provider saved = new SkinCapability.Provider(), loaded = new SkinCapability.Provider();
		saved.getCapability(SkinCapability.SKIN_CAP, null).setSheared(true);
		saved.getCapability(SkinCapability.SKIN_CAP, null).setRegrowTicks(4321);
		// The sheared flag and the remaining ticks survive a round trip through NBT.
		loaded.deserializeNBT(saved.serializeNBT());
		assertTrue(loaded.getCapability(SkinCapability.SKIN_CAP, null).isSheared());
		assertEquals(4321, loaded.getCapability(SkinCapability.SKIN_CAP, null).getRegrowTicks());
	}

	/**
	 * Places a horse at (0.5, y, 0.5) with set motion, fall distance 4 and an active path, so a
	 * test can see which of these a handler changes.
	 */
	AbstractHorse horse(double y, Entity rider) {
		AbstractHorse h = new AbstractHorse(world) {};
		h.setPosition(0.5, y, 0.5);
		h.passenger = rider;
		h.field_70159_w = 0.3;
		h.field_70181_x = -1;
		h.field_70179_y = 0.4;
		h.field_70143_R = 4;
		h.navigator.hasPath = true;
		world.addEntity(h);
		return h;
	}

	static void assertMotion(AbstractHorse h, double x, double y, double z, float fall) {
		assertEquals(x, h.field_70159_w, 1e-6);
		assertEquals(y, h.field_70181_x, 1e-6);
		assertEquals(z, h.field_70179_y, 1e-6);
		assertEquals(fall, h.field_70143_R, 0);
	}

	void water(int bottom) {
		// This fills a water column at x = z = 0 from bottom through y 62.
		for (int y = bottom; y <= 62; y++) world.setMaterial(new BlockPos(0, y, 0), Material.field_151586_h);
	}

	@Test
	public void horseCarryingPlayerSwimsInDeepWater() {
		water(60);
		AbstractHorse h = horse(61, player);
		server.tick();
		// The horizontal speed is scaled by 0.08: 0.3 becomes 0.024 and 0.4 becomes 0.032. The
		// vertical speed is set to 0.08, and the fall distance is cleared.
		assertMotion(h, 0.024, 0.08, 0.032, 0);
	}

	@Test
	public void swimDepthAndClampRules() {
		water(60);
		AbstractHorse above = horse(62.5, player), near = horse(61.6, player), slow = horse(61, player);
		slow.field_70159_w = 0.03;
		slow.field_70179_y = 0;
		AbstractHorse riderless = horse(61, null), carrying = horse(61, new EntityCow(world));
		server.tick();
		assertEquals(-0.08, above.field_70181_x, 1e-6);
		// Near the surface, the vertical speed follows the formula shown: (63.2 - 1.53 - 61.6) *
		// 0.6 = 0.042. A horse at 62.5 sinks at -0.08 instead.
		assertEquals((63.2 - 1.53 - 61.6) * 0.6, near.field_70181_x, 1e-6);
		// A horizontal speed of 0.03 is kept as it is, while the vertical speed still becomes
		// 0.08.
		assertMotion(slow, 0.03, 0.08, 0, 0);
		assertMotion(riderless, 0.3, -1, 0.4, 4);
		// A horse with no rider, or with a cow as rider, is left untouched.
		assertMotion(carrying, 0.3, -1, 0.4, 4);
		world.blocks.clear();
		water(61);
		AbstractHorse shallow = horse(61, player);
		server.tick();
		// Water from y 61 only is too shallow for a horse at y 61, so nothing changes.
		assertMotion(shallow, 0.3, -1, 0.4, 4);
	}

	@Test
	public void saddledHorseLeftAloneStaysPut() {
		AbstractHorse idle = horse(70, null), unsaddled = horse(70, null), ridden = horse(70, player), leashed = horse(70, null);
		idle.saddled = ridden.saddled = leashed.saddled = leashed.leashed = true;
		server.tick();
		// Only the saddled, unleashed, riderless horse stops: its horizontal motion is zeroed and
		// its path is cleared, while its vertical motion and fall distance stay.
		assertMotion(idle, 0, -1, 0, 4);
		assertFalse(idle.navigator.hasPath);
		for (AbstractHorse h : Arrays.asList(unsaddled, ridden, leashed)) {
			assertMotion(h, 0.3, -1, 0.4, 4);
			assertTrue(h.navigator.hasPath);
		}
	}
}
