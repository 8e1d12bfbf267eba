package c.b.b.c.a.a;

import android.app.PendingIntent;

/**
 * Stand-in for the in-app update library, which no registry here serves (see README): an update's info, c
 * its availability (1 none, 2 available), d its install status (11 downloaded) and i the intent
 * that starts it.
 */
public class l extends a_2 {

    public final int c;
    public final int d;
    public final PendingIntent i;

    public l(int availability, int installStatus, PendingIntent intent) {
        c = availability;
        d = installStatus;
        i = intent;
    }

    /**
     * The type is ignored here. The Play Core class answers separately for each update type.
     */
    @Override
    public boolean a(int updateType) {
        return i != null;
    }
}
