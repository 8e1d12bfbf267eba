package c.b.b.c.a.a;

/**
 * Stand-in for the in-app update library, which no registry here serves (see README): an update manager.
 */
public interface b_2 {
}
