// Stand-in for Minecraft's ResourceLocation (host class, not part of the mod).
package net.minecraft.util;

public class ResourceLocation {
	protected final String domain, path;

	public ResourceLocation(String location) {
		this(location.contains(":") ? location.substring(0, location.indexOf(':')) : "minecraft", location.substring(location.indexOf(':') + 1));
	}
	public ResourceLocation(String domain, String path) {
		// Throws on empty parts or a path colon; the game defaults an empty domain to minecraft.
		if (domain.isEmpty() || path.isEmpty() || path.contains(":")) throw new IllegalArgumentException("Bad resource location " + domain + ":" + path);
		this.domain = domain.toLowerCase();
		this.path = path.toLowerCase();
	}
	public String getDomain() { return domain; }
	public String getPath() { return path; }
	@Override public String toString() { return domain + ":" + path; }
	@Override public boolean equals(Object o) { return o instanceof ResourceLocation && toString().equals(o.toString()); }
	@Override public int hashCode() { return toString().hashCode(); }
}
