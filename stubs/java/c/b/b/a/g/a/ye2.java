package c.b.b.a.g.a;

import android.os.RemoteException;

/**
 * Stand-in for the mobile ads library, which no registry here serves (see README): the interstitial's
 * manager, whose loaded ad e stays null.
 */
public class ye2 {

    public a_2 e;

    public interface a_2 {

        /** Whether the ad has loaded. */
        boolean v0() throws RemoteException;
    }
}
