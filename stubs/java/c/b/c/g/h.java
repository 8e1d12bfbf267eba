package c.b.c.g;

/**
 * Stand-in for the Realtime Database client, which no registry here serves (see README).
 * Creates a component from the container.
 */
public interface h {

    Object a(e container);
}
