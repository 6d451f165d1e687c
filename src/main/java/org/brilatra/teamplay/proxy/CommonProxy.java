/*
 * Default lifecycle hooks that do nothing; ClientProxy overrides them for client-only setup.
 */
package org.brilatra.teamplay.proxy;

import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

public class CommonProxy {
    public void preInit(FMLPreInitializationEvent event) {}

    public void init(FMLInitializationEvent event) {}
}
