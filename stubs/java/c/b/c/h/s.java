package c.b.c.h;

/**
 * Stand-in for the Realtime Database client, which no registry here serves (see README).
 * Receives one value read, or its error.
 */
public interface s {

    void b(a_2 snapshot);

    void a(b_2 error);
}
