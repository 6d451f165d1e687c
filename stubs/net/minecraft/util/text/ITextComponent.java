// Stand-in for Minecraft's ITextComponent (host interface, not part of the mod).
package net.minecraft.util.text;

/** toString() gives the unformatted text, siblings included. */
public interface ITextComponent {
}
