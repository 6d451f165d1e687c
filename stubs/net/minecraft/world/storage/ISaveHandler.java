// Stand-in for Minecraft's ISaveHandler (host interface, not part of the mod).
package net.minecraft.world.storage;

import java.io.File;

public interface ISaveHandler {
	File func_75765_b();
}
