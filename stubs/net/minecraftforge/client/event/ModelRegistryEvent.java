// Stand-in for Forge's ModelRegistryEvent (host class, not part of the mod).
package net.minecraftforge.client.event;

import net.minecraftforge.fml.common.eventhandler.Event;

public class ModelRegistryEvent extends Event {
}
