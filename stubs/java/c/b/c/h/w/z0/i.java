package c.b.c.h.w.z0;

/**
 * Stand-in for the Realtime Database client, which no registry here serves (see README).
 * Holds the node of a snapshot.
 */
public class i {

    public final n c_4;

    public i(n node) {
        c_4 = node;
    }
}
