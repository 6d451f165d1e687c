// Stand-in for Minecraft's NonNullList (host class, not part of the mod).
package net.minecraft.util;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NonNullList<E> extends AbstractList<E> {
	private final List<E> items;

	private NonNullList(List<E> items) { this.items = items; }
	public static <E> NonNullList<E> withSize(int size, E fill) { return new NonNullList<>(new ArrayList<>(Collections.nCopies(size, fill))); }
	public E get(int i) { return items.get(i); }
	/**
	 * No null check here; the game's list rejects null elements.
	 */
	public E set(int i, E item) { return items.set(i, item); }
	public int size() { return items.size(); }
}
