package c.b.b.c.a.b;

/**
 * Stand-in for the in-app update library, which no registry here serves (see README): an install state.
 */
public abstract class b_2 {
}
