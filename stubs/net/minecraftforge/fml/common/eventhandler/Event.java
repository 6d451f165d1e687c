// Stand-in for Forge's Event (host class, not part of the mod).
package net.minecraftforge.fml.common.eventhandler;

public class Event {
	public enum Result { DENY, DEFAULT, ALLOW }

	private boolean canceled;
	private Result result = Result.DEFAULT;

	public boolean isCanceled() { return canceled; }
	public void setCanceled(boolean cancel) { canceled = cancel; }
	public Result getResult() { return result; }
	public void setResult(Result value) { result = value; }
}
