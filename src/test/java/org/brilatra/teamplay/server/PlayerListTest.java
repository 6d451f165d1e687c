/*
 * Checks the detailed /list command end to end on a server with players in two dimensions, and
 * tests its static formatters directly. listShowsEachPlayer runs the command with and without the
 * UUIDS argument, then reads the lines and the QUERY_RESULT stat left on the sender.
 * lineAndSessionFormats feeds fixed numbers to formatDetails and currentSessionMillis.
 */
package org.brilatra.teamplay.server;

import static org.junit.Assert.*;

import com.mojang.authlib.GameProfile;
import java.io.File;
import java.nio.file.Files;
import java.util.*;
import net.minecraft.command.CommandResultStats;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.relauncher.Side;
import org.brilatra.teamplay.TeamPlay;
import org.junit.Test;

public class PlayerListTest {
	@Test public void listShowsEachPlayer() throws Exception {
		File dir = Files.createTempDirectory("list").toFile();
		Loader.load(TeamPlay.class, Side.SERVER, new File(dir, "config"));
		MinecraftServer server = new MinecraftServer(new File(dir, "world"));
		server.start();
		server.addWorld(-1);
		List<EntityPlayerMP> players = new ArrayList<>();
		for (String name : new String[] {"bob", "Cat", "al"}) {
			EntityPlayerMP p = new EntityPlayerMP(server.func_71218_a(name.equals("Cat") ? -1 : 0), new GameProfile(UUID.randomUUID(), name));
			// Coordinates are floored, so X -2.5 shows as -3 and Y 64.9 as 64. Z is the name
			// length, giving al 2 and the others 3.
			p.setPosition(-2.5, 64.9, name.length());
			server.logIn(p);
			players.add(p);
		}
		EntityPlayerMP bob = players.get(0);
		server.runCommand(bob, "/list UUIDS");
		server.runCommand(bob, "/list");
		// Lines are sorted ignoring case (al, bob, Cat), and UUIDS appends each player's UUID.
		// Both outputs land in bob's messages, so only the first six of the eight lines are
		// compared.
		assertEquals(Arrays.asList("There are 3/20 players online:",
				"al | dimension 0 (overworld) | X -3 Y 64 Z 2 | online <1m | UUID " + players.get(2).func_110124_au(),
				"bob | dimension 0 (overworld) | X -3 Y 64 Z 3 | online <1m | UUID " + bob.func_110124_au(),
				"Cat | dimension -1 (the_nether) | X -3 Y 64 Z 3 | online <1m | UUID " + players.get(1).func_110124_au(),
				"There are 3/20 players online:",
				"al | dimension 0 (overworld) | X -3 Y 64 Z 2 | online <1m"), lines(bob).subList(0, 6));
		// QUERY_RESULT holds the number of players listed.
		assertEquals(3, (int) bob.commandStats.get(CommandResultStats.Type.QUERY_RESULT));
		for (EntityPlayerMP p : players) server.logOut(p);
		server.runCommand(bob, "/list");
		// With everyone logged out, the header reads 0/20, a single notice line follows and the
		// result is 0.
		assertEquals(Arrays.asList("There are 0/20 players online:", "No players are currently online."), lines(bob));
		assertEquals(0, (int) bob.commandStats.get(CommandResultStats.Type.QUERY_RESULT));
	}

	static List<String> lines(EntityPlayerMP player) {
		List<String> lines = new ArrayList<>();
		player.messages.forEach(m -> lines.add(m.toString()));
		player.messages.clear();
		return lines;
	}

	@Test public void lineAndSessionFormats() {
		// -0.01 floors to -1 and 0.99 to 0, and 3,900,000 ms prints as 1h 5m. With null and false
		// as the last two arguments, no UUID part is appended.
		assertEquals("x | dimension 1 (the_end) | X 0 Y -1 Z 5 | online 1h 5m",
				DetailedPlayerListCommand.formatDetails("x", 1, "the_end", 0.99, -0.01, 5.0, 3_900_000L, null, false));
		// currentSessionMillis gives 0 for a start of 0 or a start after now, and otherwise now
		// minus start: 5,000 − 1,000 = 4,000.
		assertEquals(0, DetailedPlayerListCommand.currentSessionMillis(0, 5_000));
		assertEquals(0, DetailedPlayerListCommand.currentSessionMillis(6_000, 5_000));
		assertEquals(4_000, DetailedPlayerListCommand.currentSessionMillis(1_000, 5_000));
	}
}
