package c.b.b.c.a.a;

import android.content.Context;

import c.b.b.c.a.f.g;

/**
 * Stand-in for the in-app update library, which no registry here serves (see README): the update
 * manager. It reports no update unless a test sets {@link #update}.
 */
public class d_2 implements b_2 {

    /** What every manager reports; only a test sets another. */
    public static l update = new l(1, 0, null);

    public final e a;
    public final c_2 b = new c_2();
    public final Context c_4;

    public d_2(e service, Context context) {
        a = service;
        c_4 = context;
    }

    /** The update info, as a task. */
    public g<a_2> a() {
        return new g<>(update);
    }

    /** Unregisters an install-state listener. */
    public synchronized void b(c.b.b.c.a.b.c_2 listener) {
        synchronized (b) {
            b.d.remove(listener);
        }
    }
}
