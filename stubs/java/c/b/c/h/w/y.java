package c.b.c.h.w;

import c.b.c.c_2;
import c.b.c.h.g;

/**
 * Stand-in for the Realtime Database client, which no registry here serves (see README).
 * Builds the repo of a database.
 */
public final class y {

    private y() {
    }

    public static o a(c_2 app, q repoInfo, g database) {
        return new o(repoInfo, app);
    }
}
