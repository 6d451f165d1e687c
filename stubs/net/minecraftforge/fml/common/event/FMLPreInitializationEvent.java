// Stand-in for Forge's FMLPreInitializationEvent (host class, not part of the mod).
package net.minecraftforge.fml.common.event;

import java.io.File;
import org.apache.logging.log4j.Logger;

public class FMLPreInitializationEvent {
	private final Logger log;
	private final File configDirectory;

	public FMLPreInitializationEvent(Logger log, File configDirectory) {
		this.log = log;
		this.configDirectory = configDirectory;
	}
	public Logger getModLog() { return log; }
	public File getModConfigurationDirectory() { return configDirectory; }
}
