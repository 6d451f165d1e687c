package org.brilatra.teamplay.net;

/**
 * One advancement's progress for a single player, ready for the wire.
 * <p>
 * When {@link #done} is {@code true}, the advancement is fully complete and
 * {@link #criteria} is not sent, so it arrives as an empty array. When
 * {@code done} is {@code false}, {@link #criteria} holds criterion names.
 */
public class ProgressData {
    public final boolean  done;
    /**
     * Not copied: the caller's array is shared. When done is false it must be non-null, since
     * toBytes reads its length.
     */
    public final String[] criteria;
    public ProgressData(final boolean done, final String[] criteria) {
        this.done     = done;
        this.criteria = criteria;
    }
}
