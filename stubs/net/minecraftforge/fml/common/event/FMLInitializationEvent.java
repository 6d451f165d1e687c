// Stand-in for Forge's FMLInitializationEvent (host class, not part of the mod).
package net.minecraftforge.fml.common.event;

public class FMLInitializationEvent {
}
