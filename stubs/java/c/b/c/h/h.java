package c.b.c.h;

import c.b.c.h.w.q;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Realtime Database client, which no registry here serves (see README).
 * The database component: one database per repo URL.
 */
public class h {

    private final c.b.c.c_2 app;
    private final Map<String, g> databases = new HashMap<>();

    public h(c.b.c.c_2 app) {
        this.app = app;
    }

    public synchronized g a(q repoInfo) {
        return databases.computeIfAbsent(repoInfo.a, url -> new g(repoInfo, app));
    }
}
