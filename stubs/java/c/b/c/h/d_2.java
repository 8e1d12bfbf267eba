package c.b.c.h;

import c.b.c.h.w.o;
import c.b.c.h.w.y0.m;

/**
 * Stand-in for the Realtime Database client, which no registry here serves (see README).
 * A reference to a path.
 */
public class d_2 extends l {

    public d_2(o repo, c.b.c.h.w.l path) {
        super(repo, path);
    }

    /** The reference to a child path; an invalid key throws. */
    public d_2 b(String child) {
        m.a(child);
        return new d_2(a, b.k(new c.b.c.h.w.l(child)));
    }
}
