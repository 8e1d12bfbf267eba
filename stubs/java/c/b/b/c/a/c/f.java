package c.b.b.c.a.c;

/**
 * Stand-in for the in-app update library, which no registry here serves (see README): the service interface.
 */
public interface f {
}
