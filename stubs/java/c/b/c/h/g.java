package c.b.c.h;

import c.b.c.h.w.o;
import c.b.c.h.w.q;

/**
 * Stand-in for the Realtime Database client, which no registry here serves (see README).
 * A database: a the repo info, b the app, c the repo, made on first use.
 */
public class g {

    public final q a;
    public final c.b.c.c_2 b;
    public o c;

    public g(q repoInfo, c.b.c.c_2 app) {
        a = repoInfo;
        b = app;
    }
}
