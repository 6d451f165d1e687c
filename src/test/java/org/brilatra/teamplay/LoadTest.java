/*
 * After one client-side load, checks that each part is wired: the skin and shrink capabilities,
 * the shrink ring item and its inventory model, and seven channel messages with discriminators 0
 * to 6 in registration order. It also checks the shrink key binding, and that a server started
 * afterwards uses DetailedPlayerListCommand for list.
 */
package org.brilatra.teamplay;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.stream.Collectors;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.item.Item;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import net.minecraftforge.fml.relauncher.Side;
import org.brilatra.teamplay.animals.SkinCapability;
import org.brilatra.teamplay.net.*;
import org.brilatra.teamplay.server.DetailedPlayerListCommand;
import org.brilatra.teamplay.shrink.ModItems;
import org.brilatra.teamplay.shrink.ShrinkCapability;
import org.junit.Test;

public class LoadTest {
	@Test
	public void clientLoadJoinsEveryPart() throws Exception {
		File folder = Files.createTempDirectory("teamplay-load").toFile();
		Loader.load(TeamPlay.class, Side.CLIENT, new File(folder, "config"));

		assertNotNull(SkinCapability.SKIN_CAP);
		assertNotNull(ShrinkCapability.SHRINK_CAP);
		Item ring = Item.REGISTRY.get(new ResourceLocation("teamplay:shrink_ring"));
		// A registry lookup by id must return the same instance that ModItems holds.
		assertSame(ModItems.SHRINK_RING, ring);
		assertEquals("teamplay:shrink_ring#inventory", ModelLoader.models.get(ring).toString());

		SimpleNetworkWrapper channel = NetworkRegistry.INSTANCE.channels.get("teamplay");
		// The order matters because discriminators follow registration order, and client and
		// server must assign them the same way.
		assertEquals(Arrays.asList(CPacketRequestPlayerList.class, CPacketRequestProgress.class, SPacketPlayerList.class,
				SPacketProgress.class, SPacketSkinState.class, CPacketToggleShrink.class, SPacketShrinkState.class),
				channel.registrations.stream().map(r -> r.type).collect(Collectors.toList()));
		for (int i = 0; i < 7; i++) assertEquals(i, channel.registrations.get(i).discriminator);

		// The shrink key is expected to be the first binding registered.
		KeyBinding key = ClientRegistry.keyBindings.get(0);
		assertEquals("key.teamplay.shrink", key.description);
		assertEquals("key.categories.teamplay", key.category);

		MinecraftServer server = new MinecraftServer(new File(folder, "world"));
		server.start();
		// The server starts only after the load, and its list command is the mod's own.
		assertTrue(server.commands.get("list") instanceof DetailedPlayerListCommand);
	}
}
