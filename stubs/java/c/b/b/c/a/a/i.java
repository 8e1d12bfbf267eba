package c.b.b.c.a.a;

import c.b.b.c.a.c.k;
import c.b.b.c.a.f.g;

/**
 * Stand-in for the in-app update library, which no registry here serves (see README): the complete-update
 * request of a package.
 */
public class i extends k {

    public final String b;

    public i(e service, g task, g result, String packageName) {
        super(task);
        b = packageName;
    }
}
