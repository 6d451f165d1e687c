// Stand-in for Minecraft's Criterion (host class, not part of the mod).
package net.minecraft.advancements;

public class Criterion {
}
