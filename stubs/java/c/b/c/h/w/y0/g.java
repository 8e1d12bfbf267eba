package c.b.c.h.w.y0;

import c.b.c.h.w.l;
import c.b.c.h.w.q;

/**
 * Stand-in for the Realtime Database client, which no registry here serves (see README).
 * A parsed database URL: a the repo info, b the path it names.
 */
public class g {

    public final q a;
    public final l b;

    public g(q repoInfo, l path) {
        a = repoInfo;
        b = path;
    }
}
