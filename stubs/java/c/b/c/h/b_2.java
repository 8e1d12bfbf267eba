package c.b.c.h;

/**
 * Stand-in for the Realtime Database client, which no registry here serves (see README).
 * A failed read.
 */
public class b_2 {

    public final String a;

    public b_2(String message) {
        a = message;
    }
}
