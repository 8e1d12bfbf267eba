package c.b.c.h;

import c.b.c.h.w.o;

/**
 * Stand-in for the Realtime Database client, which no registry here serves (see README).
 * A query at a path of a repo.
 */
public class l {

    public final o a;
    public final c.b.c.h.w.l b;

    public l(o repo, c.b.c.h.w.l path) {
        a = repo;
        b = path;
    }

    /** Reads the value at this path once and hands it to the listener on the main thread. */
    public void a(s listener) {
        a.a(b, listener);
    }
}
