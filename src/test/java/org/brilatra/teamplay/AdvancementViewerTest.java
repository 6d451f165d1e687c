/*
 * Tests the advancement viewer end to end against static state that setUp builds once. setUp
 * starts a server with three advancements, logs in Steve (the client player) and alex with partial
 * progress, and writes advancement files: Bob's file has mixed entries, another id's file is
 * unreadable, alex's file is empty and one stray file is added. Helpers set a fixed screen size,
 * post draw and mouse events on the Forge bus and pick dropdown rows by name. closeScreen clears
 * the open screen after each test, so each test starts from a closed view.
 */
package org.brilatra.teamplay;

import static org.junit.Assert.*;

import com.mojang.authlib.GameProfile;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.*;
import java.util.stream.Collectors;
import net.minecraft.advancements.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.advancements.GuiScreenAdvancements;
import net.minecraft.client.multiplayer.ClientAdvancementManager;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.play.server.SPacketAdvancementInfo;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.relauncher.Side;
import org.brilatra.teamplay.client.AdvancementViewer;
import org.brilatra.teamplay.client.ClientData;
import org.brilatra.teamplay.net.*;
import org.brilatra.teamplay.server.ProgressCollector;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.lwjgl.input.Mouse;

public class AdvancementViewerTest {
	static MinecraftServer server;
	static Minecraft mc = Minecraft.func_71410_x();
	static EntityPlayerMP steve, alex;
	static ClientAdvancementManager real;
	static Advancement root, two;
	static UUID bob = UUID.randomUUID(), broken = UUID.fromString("0badc0de-0000-4000-8000-000000000000");
	static File log;

	/**
	 * req holds the requirement groups, each listing criterion names. In the asserts below, two
	 * with a and b but not c is unfinished, while Bob's a and c finish it.
	 */
	static Advancement adv(String id, String[][] req, String... criteria) {
		Map<String, Criterion> map = new LinkedHashMap<>();
		// The LinkedHashMap keeps the criteria in argument order.
		for (String c : criteria) map.put(c, new Criterion());
		Advancement a = new Advancement(new ResourceLocation(id), map, req);
		// Registering the advancement on the server's list is what lets ProgressCollector and the
		// info packet built below see it.
		server.func_191949_aK().list.add(a);
		return a;
	}

	@BeforeClass
	public static void setUp() throws Exception {
		File folder = Files.createTempDirectory("teamplay-viewer").toFile();
		log = new File(folder, "log.txt");
		// These properties are set before the mod loads, so warnings land in log.txt, where
		// requirementGroupsFilesAndStaleReplies looks for the broken-file message.
		System.setProperty("org.apache.logging.log4j.simplelog.level", "WARN");
		System.setProperty("org.apache.logging.log4j.simplelog.logFile", log.getPath());
		Loader.load(TeamPlay.class, Side.CLIENT, new File(folder, "config"));
		server = new MinecraftServer(new File(folder, "world"));
		server.start();
		root = adv("story/root", new String[][] {{"a"}}, "a");
		two = adv("story/two", new String[][] {{"a", "b"}, {"c"}}, "a", "b", "c");
		Advancement three = adv("teamplay:three", new String[][] {{"x"}, {"y"}}, "x", "y");

		GameProfile me = new GameProfile(UUID.randomUUID(), "Steve");
		mc.field_71441_e = new WorldClient(0);
		mc.field_71439_g = new EntityPlayerSP(mc, mc.field_71441_e, me);
		server.logIn(steve = new EntityPlayerMP(server.func_71218_a(0), me));
		// Steve holds criterion x of three before his progress is copied to the client, so his own
		// view differs from the other players' views.
		steve.func_192039_O().func_192747_a(three).func_192109_a("x");
		Map<ResourceLocation, AdvancementProgress> own = new HashMap<>();
		for (Advancement a : server.func_191949_aK().func_192780_b()) own.put(a.func_192067_g(), steve.func_192039_O().func_192747_a(a));
		real = mc.field_71439_g.field_71174_a.func_191982_f();
		// real is the client manager loaded with Steve's own progress, and the tests use it to
		// tell his view from another player's view.
		real.func_192799_a(new SPacketAdvancementInfo(true, server.func_191949_aK().list.advancements.values(), Collections.emptySet(), own));

		server.logIn(alex = new EntityPlayerMP(server.func_71218_a(0), new GameProfile(UUID.randomUUID(), "alex")));
		// alex finishes root and has both criteria of two's first group but not c, so two stays
		// unfinished for him.
		alex.func_192039_O().func_192747_a(root).func_192109_a("a");
		alex.func_192039_O().func_192747_a(two).func_192109_a("a");
		alex.func_192039_O().func_192747_a(two).func_192109_a("b");

		File dir = new File(folder, "world/advancements");
		dir.mkdirs();
		// Bob never logs in, so his name comes only from this profile cache entry.
		server.func_152358_ax().profiles.put(bob, new GameProfile(bob, "Bob"));
		// Bob's file mixes the criterion zz that two lacks, an unregistered id gone, the criterion
		// q that three lacks, a root entry with only the unknown q, and a DataVersion key. Only
		// two and three are expected to survive.
		write(dir, bob, "{\"minecraft:story/two\":{\"criteria\":{\"a\":\"t\",\"c\":\"t\",\"zz\":\"t\"},\"done\":true},\"minecraft:gone\":{\"criteria\":{\"a\":\"t\"}},"
				+ "\"teamplay:three\":{\"criteria\":{\"x\":\"t\",\"q\":\"t\"}},\"minecraft:story/root\":{\"criteria\":{\"q\":\"t\"}},\"DataVersion\":1343}");
		// This JSON is cut off, so reading the file for broken fails and must be logged rather
		// than thrown.
		write(dir, broken, "{\"minecraft:story/root\":{\"criteria\":{");
		write(dir, alex.func_110124_au(), "{}");
		// This file's name is not a UUID, and it adds no entry to the player list.
		Files.write(new File(dir, "notes.json").toPath(), "{}".getBytes());
	}

	@After
	public void closeScreen() {
		mc.func_147108_a(null);
	}

	static void write(File dir, UUID id, String json) throws Exception {
		Files.write(new File(dir, id + ".json").toPath(), json.getBytes());
	}

	static void open() {
		mc.func_147108_a(new GuiScreenAdvancements(real));
	}

	static List<String> draw() {
		mc.field_71462_r.field_146294_l = 427;
		mc.field_71462_r.field_146295_m = 240;
		// The list is cleared first, so it returns only the strings drawn for this one frame.
		mc.field_71466_p.drawn.clear();
		MinecraftForge.EVENT_BUS.post(new GuiScreenEvent.DrawScreenEvent.Post(mc.field_71462_r, 0, 0));
		return mc.field_71466_p.drawn;
	}

	/** A mouse event at scaled GUI point (x, y) of the 854x480 display (scale 2); returns whether it was consumed. */
	static boolean mouse(int x, int y, int button, boolean down, int wheel) throws Exception {
		// Display y counts from the bottom. For example, GUI y 216 becomes (239 - 216) * 2 = 46.
		Object[] values = {x * 2, (239 - y) * 2, button, down, wheel};
		String[] names = {"event_x", "event_y", "eventButton", "eventState", "event_dwheel"};
		// Mouse keeps these event fields in private statics, so they are set by reflection before
		// the event is posted.
		for (int i = 0; i < 5; i++) {
			Field f = Mouse.class.getDeclaredField(names[i]);
			f.setAccessible(true);
			f.set(null, values[i]);
		}
		// The bus returns true when a handler cancelled the event, and that is how a consumed
		// click shows up.
		return MinecraftForge.EVENT_BUS.post(new GuiScreenEvent.MouseInputEvent.Pre(mc.field_71462_r));
	}

	static boolean click(int x, int y) throws Exception {
		return mouse(x, y, 0, true, 0);
	}

	/** Opens the dropdown and clicks the row of the named player (button at y 216, rows 12 high above it). */
	static void pick(String name) throws Exception {
		click(10, 220);
		List<String> names = ClientData.players.stream().map(e -> e.name).collect(Collectors.toList());
		// Rows stack upward and end at the button. With 4 players, alex at index 0 is clicked at
		// 216 - 48 + 0 + 6 = 174, the middle of the top row.
		click(10, 216 - 12 * names.size() + 12 * names.indexOf(name) + 6);
	}

	static ClientAdvancementManager shown() {
		return ((GuiScreenAdvancements) mc.field_71462_r).manager;
	}

	/**
	 * Joins the names that func_192102_e returns, and adds " done" when the progress is finished.
	 * For example, alex's two gives "[a, b]".
	 */
	static String criteria(ClientAdvancementManager m, Advancement a) {
		AdvancementProgress p = m.progress.get(a);
		List<String> c = new ArrayList<>();
		p.func_192102_e().forEach(c::add);
		return c + (p.isDone() ? " done" : "");
	}

	@Test
	public void viewsAnotherPlayersAdvancements() throws Exception {
		open();
		assertEquals("\u00a77Viewing: \u00a7r\u00a7fSteve", draw().get(0));
		pick("alex");
		// Picking alex puts a different manager on the screen, while the connection keeps real as
		// its own manager (checked below).
		assertNotSame(real, shown());
		assertEquals("[a] done", criteria(shown(), root));
		assertEquals("[a, b]", criteria(shown(), two));
		assertSame(real, mc.field_71439_g.field_71174_a.func_191982_f());
		assertEquals("\u00a77Viewing: \u00a7r\u00a7falex", draw().get(0));

		int replies = steve.received.size();
		pick("Steve");
		assertSame(real, shown());
		// Picking Steve again brings back real, and no new packet goes to Steve's server player.
		assertEquals(replies, steve.received.size());
		mc.func_147108_a(null);
		// Closing the screen clears both the viewer flag and the chosen target.
		assertFalse(AdvancementViewer.viewerActive);
		assertNull(ClientData.currentTarget);
	}

	@Test
	public void playerListOrderAndNames() {
		open();
		// Online players come first. alex appears before Steve, so the order is not a
		// case-sensitive sort. The profile-less id is listed under the text shown here, and
		// notes.json adds no entry.
		assertEquals("alex true, Steve true, 0badc0de false, Bob false", ClientData.players.stream()
				.map(e -> e.name + " " + e.online).collect(Collectors.joining(", ")));
	}

	@Test
	public void requirementGroupsFilesAndStaleReplies() throws Exception {
		// alex's file is an empty object, yet his granted criteria still appear: root is done, and
		// two has its two criteria but is not done.
		Map<String, ProgressData> p = ProgressCollector.collect(server, alex.func_110124_au());
		assertTrue(p.get("minecraft:story/root").done);
		assertFalse(p.get("minecraft:story/two").done);
		assertEquals(2, p.get("minecraft:story/two").criteria.length);

		p = ProgressCollector.collect(server, bob);
		// gone is not registered, and root keeps no known criterion, so neither one appears.
		assertEquals(new HashSet<>(Arrays.asList("minecraft:story/two", "teamplay:three")), p.keySet());
		assertTrue(p.get("minecraft:story/two").done);
		// q is not a criterion of three, so only x remains.
		assertArrayEquals(new String[] {"x"}, p.get("teamplay:three").criteria);

		// An unreadable file gives an empty map plus a logged warning that names the UUID.
		assertTrue(ProgressCollector.collect(server, broken).isEmpty());
		assertTrue(new String(Files.readAllBytes(log.toPath())).contains("Couldn't read advancement file for " + broken));

		// Offline progress reaches the view; a late reply for the previous target is then ignored.
		open();
		pick("Bob");
		assertEquals("[a, b, c] done", criteria(shown(), two));
		assertEquals("[x]", criteria(shown(), server.func_191949_aK().func_192778_a(new ResourceLocation("teamplay:three"))));
		Object view = mc.field_71462_r;
		// This is a stale reply addressed to alex while Bob is shown, and the view must not be
		// replaced.
		NetworkHandler.CHANNEL.sendTo(new SPacketProgress(alex.func_110124_au(), new HashMap<>()), steve);
		assertSame(view, mc.field_71462_r);
	}

	@Test
	public void packetsRoundTrip() {
		UUID id = UUID.randomUUID();
		// Each call pairs a filled message with an empty instance of the same type.
		roundTrip(new CPacketRequestProgress(id), new CPacketRequestProgress());
		// The non-ASCII name checks string encoding, and the two entries cover both online states.
		roundTrip(new SPacketPlayerList(Arrays.asList(new SPacketPlayerList.Entry(id, "Zo\u00eb", true),
				new SPacketPlayerList.Entry(bob, "Bob", false))), new SPacketPlayerList());
		roundTrip(new SPacketProgress(id, Collections.singletonMap("a:b", new ProgressData(false, new String[] {"x", "y"}))), new SPacketProgress());
		// An empty criteria array with done set covers the zero-length case.
		roundTrip(new SPacketProgress(id, Collections.singletonMap("a:c", new ProgressData(true, new String[0]))), new SPacketProgress());
	}

	/** Decoding reads exactly what was written, and the copy writes the same bytes again. */
	static void roundTrip(IMessage message, IMessage copy) {
		ByteBuf bytes = Unpooled.buffer(), again = Unpooled.buffer();
		message.toBytes(bytes);
		copy.fromBytes(bytes);
		// No readable bytes left means fromBytes read exactly what toBytes wrote.
		assertEquals(0, bytes.readableBytes());
		copy.toBytes(again);
		// readerIndex(0) rewinds the buffer so all written bytes are compared. ByteBuf equality
		// compares the readable bytes.
		assertEquals(bytes.readerIndex(0), again);
	}

	@Test
	public void dropdownScrollsAndPicksRows() throws Exception {
		open();
		List<SPacketPlayerList.Entry> many = new ArrayList<>();
		for (int i = 0; i < 20; i++) many.add(new SPacketPlayerList.Entry(UUID.randomUUID(), "p" + i, false));
		// Twenty offline entries are sent, more than the dropdown shows at once.
		NetworkHandler.CHANNEL.sendTo(new SPacketPlayerList(many), steve);
		// A press of button 1 on the dropdown button is not consumed.
		assertFalse(mouse(10, 220, 1, true, 0));
		assertFalse(click(10, 215));
		// y 215 misses the button and y 216 hits it, which opens the list.
		assertTrue(click(10, 216));
		List<String> rows = draw();
		// Fourteen visible rows, p0 to p13, plus the two strings that are drawn when the list is
		// closed.
		assertEquals(16, rows.size());
		assertTrue(rows.get(2).endsWith("p0") && rows.get(15).endsWith("p13"));
		// The 14-row box spans y 48 to 216.
		assertFalse(mouse(10, 47, -1, false, -120));
		// The furthest scroll is 20 - 14 = 6, so nine notches down stop at 6. The notch up below
		// gives 5, which puts p5 at the top.
		for (int i = 0; i < 9; i++) assertTrue(mouse(10, 48, -1, false, -120));
		assertTrue(mouse(10, 215, -1, false, 120));
		assertTrue(draw().get(2).endsWith("p5"));
		// y 72 is 24 below the box top, which is the third row: p5 + 2 = p7.
		assertTrue(click(10, 48 + 24));
		assertEquals(many.get(7).uuid, ClientData.currentTarget);
		assertEquals(2, draw().size());

		click(10, 220);
		// A click far outside the open list closes it and is consumed, and the target stays p7.
		assertTrue(click(300, 20));
		assertEquals("^", draw().get(1));
		assertEquals(many.get(7).uuid, ClientData.currentTarget);
	}
}
