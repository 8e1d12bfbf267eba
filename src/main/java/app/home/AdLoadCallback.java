package app.home;

import c.b.b.a.a.b_2;

/**
 * Ad listener for the interstitial ad; it ignores the ad events.
 */
public class AdLoadCallback extends b_2 {

    /**
     * The fragment argument is not kept.
     */
    public AdLoadCallback(HomeFragment homeFragment) {
    }

    @Override
    public void a() {
    }
}
