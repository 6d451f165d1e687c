// Stand-in for Minecraft's PathNavigate (host class, not part of the mod).
package net.minecraft.pathfinding;

public class PathNavigate {
	public boolean hasPath;

	public void func_75499_g() { hasPath = false; }
}
