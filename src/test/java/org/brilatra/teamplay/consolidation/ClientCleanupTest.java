/*
 * Checks the client tweaks: water and lava fog, the button with id 10 in inventory and crafting
 * screens, and muted wither, dragon and thunder sounds. It also checks that each tweak stands down
 * when its matching mod id is in Loader.loadedMods. fog starts in linear mode and posts a density
 * event. buttons adds ids 1, 10 and 11 and reports the ids that remain. plays reports whether a
 * sound survives.
 */
package org.brilatra.teamplay.consolidation;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.*;
import net.minecraft.block.material.Material;
import net.minecraft.client.audio.ISound;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.inventory.*;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraftforge.client.event.EntityViewRenderEvent.FogDensity;
import net.minecraftforge.client.event.GuiScreenEvent.InitGuiEvent;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.relauncher.Side;
import org.brilatra.teamplay.TeamPlay;
import org.junit.*;

public class ClientCleanupTest {
	@BeforeClass
	public static void load() throws Exception {
		Loader.load(TeamPlay.class, Side.CLIENT, new File(Files.createTempDirectory("teamplay-client").toFile(), "config"));
	}

	FogDensity fog(Material material) {
		// The mode starts as LINEAR, so a switch to EXP by the handler can be seen.
		GlStateManager.fogMode = GlStateManager.FogMode.LINEAR;
		FogDensity event = new FogDensity(() -> material, 0.5F);
		MinecraftForge.EVENT_BUS.post(event);
		return event;
	}

	String buttons(GuiScreen screen) {
		for (int id : new int[] {1, 10, 11}) screen.buttonList.add(new GuiButton(id));
		MinecraftForge.EVENT_BUS.post(new InitGuiEvent.Post(screen));
		StringBuilder ids = new StringBuilder();
		for (GuiButton button : screen.buttonList) ids.append(button.field_146127_k).append(' ');
		return ids.toString();
	}

	boolean plays(String name) {
		PlaySoundEvent event = new PlaySoundEvent(name, new ISound() {});
		MinecraftForge.EVENT_BUS.post(event);
		return event.resultSound != null;
	}

	@Test
	public void clearsWaterFogRecipeBookAndWitherSound() {
		FogDensity water = fog(Material.field_151586_h);
		assertTrue(water.isCanceled());
		assertEquals(0F, water.density, 0F);
		assertEquals(GlStateManager.FogMode.EXP, GlStateManager.fogMode);
		// Id 10 is removed from inventory screens.
		assertEquals("1 11 ", buttons(new GuiInventory()));
		assertFalse(plays("entity.wither.spawn"));
	}

	@Test
	public void cleanupRulesAndStandDown() {
		FogDensity lava = fog(Material.field_151587_i), rock = fog(Material.ROCK);
		assertTrue(lava.isCanceled());
		// Lava density becomes 0.2, while rock keeps its 0.5 and the linear mode.
		assertEquals(0.2F, lava.density, 0F);
		assertFalse(rock.isCanceled());
		assertEquals(0.5F, rock.density, 0F);
		assertEquals(GlStateManager.FogMode.LINEAR, GlStateManager.fogMode);
		assertEquals("1 11 ", buttons(new GuiCrafting()));
		// A plain screen keeps button 10.
		assertEquals("1 10 11 ", buttons(new GuiScreen() {}));
		assertFalse(plays("entity.enderdragon.death") || plays("entity.lightning.thunder"));
		// wither ambient and a null name both play, so only specific names are muted.
		assertTrue(plays("entity.wither.ambient") && plays(null));

		List<String> mods = Arrays.asList("clearwater", "norecipebook", "badwithernocookiereloaded");
		// Each id turns off its own tweak, and the ids are removed afterwards because loadedMods
		// is shared across tests.
		Loader.loadedMods.addAll(mods);
		assertFalse(fog(Material.field_151586_h).isCanceled());
		assertEquals("1 10 11 ", buttons(new GuiInventory()));
		assertTrue(plays("entity.wither.spawn"));
		Loader.loadedMods.removeAll(mods);
	}
}
