package c.b.b.c.a.c;

import c.b.b.c.a.f.g;

/**
 * Stand-in for the in-app update library, which no registry here serves (see README): a request, with its task c_4.
 */
public abstract class k {

    public final g c_4;

    protected k(g task) {
        c_4 = task;
    }
}
