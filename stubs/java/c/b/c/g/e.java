package c.b.c.g;

/**
 * Stand-in for the Realtime Database client, which no registry here serves (see README).
 * A component container.
 */
public interface e {

    /** The registered component of this type, or null. */
    <T> T a(Class<T> type);
}
