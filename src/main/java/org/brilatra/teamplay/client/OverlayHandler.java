/*
 * Draws a player-picker button and an upward dropdown over advancement screens while
 * AdvancementViewer.viewerActive is set, and turns clicks on it into
 * AdvancementViewer.selectPlayer calls. The roster it lists and the highlighted target both live
 * in ClientData; nothing is drawn or intercepted until that roster has arrived and is non-empty.
 * onGuiOpen starts and ends a viewing session, onDrawPost renders, and onMouseInput handles the
 * wheel and left clicks; the latter two call layout first, so both work from the same button
 * rectangle. Dropdown open state and scroll offset are instance fields, reset whenever a session
 * starts.
 */
package org.brilatra.teamplay.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.client.event.GuiOpenEvent;
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.lwjgl.input.Mouse;
import org.brilatra.teamplay.net.SPacketPlayerList;

/**
 * Client-side enhancements layered on top of advancement screens:
 *
 *   - While the viewer is active, a drawn "Viewing: <name> ^" button sits
 *     over the advancements (anchored to the screen's bottom-left corner). Click
 *     it to open an upward dropdown listing the players sent by the server;
 *     pick one to view that player's advancements.
 */
@SideOnly(Side.CLIENT)
public class OverlayHandler
{
    // --- layout ---
    private static final int ENTRY_H = 12;
    /**
     * Cap on rows shown at once; longer rosters scroll and get a scrollbar.
     */
    private static final int MAX_VISIBLE = 14;

    // --- state ---
    private boolean dropdownOpen = false;
    /**
     * Index of the first roster entry shown in the dropdown, kept between 0 and players.size()
     * minus the visible row count by the wheel handler.
     */
    private int dropdownScroll = 0;

    // cached button rect (recomputed by layout())
    private int hx, hy, hw, hh;

    /**
     * The button is a fixed 200 by 18 box pinned near the bottom-left, so only screenH matters;
     * for a 240-high screen it spans y 216 to 234.
     */
    private void layout(int screenW, int screenH)
    {
        hw = 200;
        hh = 18;
        hx = 6;                 // bottom-left of the GUI's screen
        hy = screenH - 24;      // just above the bottom edge
    }

    private boolean hasRoster()
    {
        // Both drawing and input are gated on this, so until the server's list arrives, or when it
        // is empty, the advancement screen behaves as if the overlay were absent.
        return ClientData.playersLoaded && !ClientData.players.isEmpty();
    }

    // ---------------------------------------------------------------------
    // drawing

    @SubscribeEvent
    public void onDrawPost(GuiScreenEvent.DrawScreenEvent.Post event)
    {
        if (!AdvancementViewer.viewerActive || !AdvancementViewer.isAdvancementScreen(event.getGui())) return;
        if (!hasRoster()) return;

        Minecraft mc = Minecraft.func_71410_x();
        FontRenderer font = mc.field_71466_p;
        // Uses the screen's own width and height, which are in scaled GUI units like the event's
        // mouse coordinates.
        layout(event.getGui().field_146294_l, event.getGui().field_146295_m);

        // reset GL state the advancement screen leaves behind (flat colors + depth)
        RenderHelper.func_74518_a();
        GlStateManager.func_179140_f();
        GlStateManager.func_179097_i();
        GlStateManager.func_179147_l();
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);

        int mouseX = event.getMouseX();
        int mouseY = event.getMouseY();
        boolean hover = inRect(mouseX, mouseY, hx, hy, hw, hh);

        // button
        Gui.func_73734_a(hx - 1, hy - 1, hx + hw + 1, hy + hh + 1, 0xFFFFFFFF);
        Gui.func_73734_a(hx, hy, hx + hw, hy + hh, hover ? 0xFF505050 : 0xFF2B2B2B);
        String label = TextFormatting.GRAY + "Viewing: " + TextFormatting.RESET + currentLabel();
        // The label is trimmed to leave 20 pixels on the right for the open/closed arrow drawn at
        // hx + hw - 12.
        font.func_175063_a(font.func_78269_a(label, hw - 20), hx + 6, hy + 5, 0xFFFFFFFF);
        font.func_175063_a(dropdownOpen ? "v" : "^", hx + hw - 12, hy + 5, 0xFFFFFFFF);

        // dropdown (opens upward from the button)
        if (dropdownOpen) drawList(font, mouseX, mouseY);
    }

    private void drawList(FontRenderer font, int mouseX, int mouseY)
    {
        int visible = visibleCount();
        if (visible <= 0) return;
        int boxH = visible * ENTRY_H;
        // Example: 20 players give 14 visible rows and boxH 168, so with hy 216 the list spans y
        // 48 to 216, ending flush on the button's top edge.
        int boxTop = hy - boxH; // grows upward

        Gui.func_73734_a(hx - 1, boxTop - 1, hx + hw + 1, hy, 0xFFFFFFFF);
        Gui.func_73734_a(hx, boxTop, hx + hw, hy, 0xF0181818);

        for (int i = 0; i < visible; i++)
        {
            int idx = dropdownScroll + i;
            // Guards against a scroll offset left over from a longer roster after
            // ClientData.players was replaced with a shorter list.
            if (idx >= ClientData.players.size()) break;
            SPacketPlayerList.Entry e = ClientData.players.get(idx);
            int ey = boxTop + i * ENTRY_H;
            boolean hover = inRect(mouseX, mouseY, hx, ey, hw, ENTRY_H);
            boolean selected = e.uuid.equals(ClientData.currentTarget);
            if (hover) Gui.func_73734_a(hx, ey, hx + hw, ey + ENTRY_H, 0x50FFFFFF);
            else if (selected) Gui.func_73734_a(hx, ey, hx + hw, ey + ENTRY_H, 0x40FFE699);
            String dot = (e.online ? TextFormatting.GREEN + "* " : TextFormatting.DARK_GRAY + "* ");
            String name = (e.online ? TextFormatting.WHITE : TextFormatting.GRAY) + e.name;
            font.func_175063_a(font.func_78269_a(dot + name, hw - 8), hx + 5, ey + 2, 0xFFFFFFFF);
        }

        if (ClientData.players.size() > visible)
        {
            int trackX = hx + hw - 4;
            // The handle height is proportional to the visible fraction, with a minimum of 12;
            // with 20 players and boxH 168 it is 117, and handleY moves from 48 at scroll 0 to 99
            // at maxScroll 6, so the handle's bottom then meets the list's bottom.
            int handleH = Math.max(12, boxH * visible / ClientData.players.size());
            int maxScroll = ClientData.players.size() - visible;
            int handleY = boxTop + (boxH - handleH) * dropdownScroll / Math.max(1, maxScroll);
            Gui.func_73734_a(trackX, boxTop, trackX + 3, boxTop + boxH, 0x60000000);
            Gui.func_73734_a(trackX, handleY, trackX + 3, handleY + handleH, 0xFFBFBFBF);
        }
    }

    private String currentLabel()
    {
        for (SPacketPlayerList.Entry e : ClientData.players)
        {
            if (e.uuid.equals(ClientData.currentTarget))
                return (e.online ? TextFormatting.WHITE : TextFormatting.GRAY) + e.name
                        + (e.online ? "" : TextFormatting.DARK_GRAY + " (offline)");
        }
        // Returned when the current target is null or not present in the roster.
        return "\u2026";
    }

    private int visibleCount()
    {
        return Math.min(ClientData.players.size(), MAX_VISIBLE);
    }

    // ---------------------------------------------------------------------
    // input (mouse input handles scroll + clicks uniformly)

    @SubscribeEvent
    public void onMouseInput(GuiScreenEvent.MouseInputEvent.Pre event)
    {
        if (!AdvancementViewer.viewerActive || !AdvancementViewer.isAdvancementScreen(event.getGui())) return;
        if (!hasRoster()) return;

        Minecraft mc = Minecraft.func_71410_x();
        ScaledResolution sr = new ScaledResolution(mc);
        int w = sr.func_78326_a();
        int h = sr.func_78328_b();
        // Mouse input events carry no scaled size, so the scaled resolution is built here to run
        // the same layout as the drawing code.
        layout(w, h);

        // Mouse position in scaled GUI coordinates, from the raw input event.
        int mouseX = Mouse.getEventX() * w / mc.field_71443_c;
        // Raw LWJGL coordinates count Y up from the bottom of the window, so Y is flipped after
        // scaling; for example, with h 240 and a 480-pixel-high window, raw Y 0 maps to 239.
        int mouseY = h - Mouse.getEventY() * h / mc.field_71440_d - 1;

        int dWheel = Mouse.getEventDWheel();
        if (dWheel != 0 && dropdownOpen)
        {
            int visible = visibleCount();
            int boxTop = hy - visible * ENTRY_H;
            if (inRect(mouseX, mouseY, hx, boxTop, hw, visible * ENTRY_H))
            {
                int maxScroll = Math.max(0, ClientData.players.size() - visible);
                // Moves one row per wheel event regardless of the delta's size; a positive delta
                // scrolls toward the top of the roster.
                dropdownScroll = clamp(dropdownScroll + (dWheel > 0 ? -1 : 1), 0, maxScroll);
                // Cancelling keeps the advancement screen from also using this event to scroll or
                // click through the overlay.
                event.setCanceled(true);
                return;
            }
        }

        // Past here only left-button presses matter; releases, other buttons and wheel movement
        // outside the list pass through to the screen.
        if (Mouse.getEventButton() != 0 || !Mouse.getEventButtonState()) return;

        if (dropdownOpen)
        {
            int visible = visibleCount();
            int boxTop = hy - visible * ENTRY_H;
            if (inRect(mouseX, mouseY, hx, boxTop, hw, visible * ENTRY_H))
            {
                // Row under the cursor: with boxTop 48, mouseY 75 gives (75 - 48) / 12 = 2, which
                // maps to roster index dropdownScroll + 2.
                int i = (mouseY - boxTop) / ENTRY_H;
                int idx = dropdownScroll + i;
                if (idx >= 0 && idx < ClientData.players.size())
                {
                    // The dropdown is closed before selecting, since selecting one's own entry
                    // reopens the advancement screen.
                    dropdownOpen = false;
                    AdvancementViewer.selectPlayer(ClientData.players.get(idx).uuid);
                }
                event.setCanceled(true);
                return;
            }
            // clicked outside the open list -> close it (still consume)
            dropdownOpen = false;
            event.setCanceled(true);
            return;
        }

        if (inRect(mouseX, mouseY, hx, hy, hw, hh))
        {
            if (!ClientData.players.isEmpty())
            {
                dropdownOpen = true;
                dropdownScroll = 0;
            }
            event.setCanceled(true);
        }
    }

    // ---------------------------------------------------------------------
    // lifecycle

    /** Tracks opening and closing of advancement screens via GuiOpenEvent. */
    @SubscribeEvent
    public void onGuiOpen(GuiOpenEvent event)
    {
        // The event carries the screen about to open, or null when closing; a reopen during an
        // active session matches neither branch, so AdvancementViewer.reopen swapping screens
        // keeps the session running.
        boolean nowAdvancement = AdvancementViewer.isAdvancementScreen(event.getGui());
        if (nowAdvancement && !AdvancementViewer.viewerActive)
        {
            dropdownOpen = false;
            dropdownScroll = 0;
            AdvancementViewer.onScreenOpened();
        }
        else if (!nowAdvancement && AdvancementViewer.viewerActive)
        {
            dropdownOpen = false;
            AdvancementViewer.onScreenClosed();
        }
    }

    private static boolean inRect(int px, int py, int x, int y, int w, int h)
    {
        return px >= x && px < x + w && py >= y && py < y + h;
    }

    private static int clamp(int v, int lo, int hi) { return Math.max(lo, Math.min(hi, v)); }
}
