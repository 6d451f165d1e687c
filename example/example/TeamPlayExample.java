/*
 * Loads Team Play as a client with its config in a new temporary folder, then starts a server
 * whose world sits in the same folder. It builds one profile for both the client player and the
 * server player, logs the server player in and runs /list uuids as them. Each reply line is
 * printed in order.
 */
package example;

import com.mojang.authlib.GameProfile;
import java.io.File;
import java.nio.file.Files;
import java.util.UUID;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.ITextComponent;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.relauncher.Side;
import org.brilatra.teamplay.TeamPlay;

/** Does Forge's part: loads Team Play as a client with an integrated server, logs one player in and runs /list uuids. */
public class TeamPlayExample {
	public static void main(String[] args) throws Exception {
		File folder = Files.createTempDirectory("teamplay-example").toFile();
		Loader.load(TeamPlay.class, Side.CLIENT, new File(folder, "config"));
		MinecraftServer server = new MinecraftServer(new File(folder, "world"));
		server.start();

		GameProfile profile = new GameProfile(UUID.randomUUID(), "Steve");
		Minecraft mc = Minecraft.func_71410_x();
		mc.field_71441_e = new WorldClient(0);
		// The client player and the server player share one GameProfile, so both sides see the
		// same random UUID and the name Steve.
		mc.field_71439_g = new EntityPlayerSP(mc, mc.field_71441_e, profile);
		EntityPlayerMP player = new EntityPlayerMP(server.func_71218_a(0), profile);
		player.setPosition(3.5, 64, -1.5);
		// Login comes before the command, so the player is online when /list runs.
		server.logIn(player);

		server.runCommand(player, "/list uuids");
		// Replies to the command are collected in player.messages, which this loop prints in
		// arrival order.
		for (ITextComponent line : player.messages) {
			System.out.println(line);
		}
	}
}
