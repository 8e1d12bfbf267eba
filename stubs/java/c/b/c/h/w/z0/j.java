package c.b.c.h.w.z0;

/**
 * Stand-in for the Realtime Database client, which no registry here serves (see README).
 * A child key; i is the empty key.
 */
public class j {

    public static final j i = new j("");

    public final String a;

    public j(String key) {
        a = key;
    }
}
