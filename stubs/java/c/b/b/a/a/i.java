package c.b.b.a.a;

import android.content.Context;

import c.b.b.a.g.a.ye2;

/**
 * Stand-in for the mobile ads library, which no registry here serves (see README): an interstitial
 * ad that never loads, so it is never shown.
 */
public class i {

    public final ye2 a = new ye2();

    public i(Context context) {
    }

    /** Sets the ad unit id. */
    public void c(String adUnitId) {
    }

    /** Loads an ad; nothing loads. */
    public void a(d_2 request) {
    }

    public void b(b_2 listener) {
    }

    /** Shows the ad. */
    public void e() {
    }
}
