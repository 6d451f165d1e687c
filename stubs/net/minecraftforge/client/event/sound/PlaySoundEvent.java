// Stand-in for Forge's PlaySoundEvent (host class, not part of the mod).
package net.minecraftforge.client.event.sound;

import net.minecraft.client.audio.ISound;
import net.minecraftforge.fml.common.eventhandler.Event;

public class PlaySoundEvent extends Event {
	private final String name;
	public ISound resultSound;

	public PlaySoundEvent(String name, ISound sound) {
		this.name = name;
		resultSound = sound;
	}
	public String getName() { return name; }
	public void setResultSound(ISound sound) { resultSound = sound; }
}
