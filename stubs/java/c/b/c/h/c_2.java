package c.b.c.h;

/**
 * Stand-in for the Realtime Database client, which no registry here serves (see README).
 * The client's exception.
 */
public class c_2 extends RuntimeException {

    public c_2(String message) {
        super(message);
    }
}
