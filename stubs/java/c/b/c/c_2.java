package c.b.c;

import android.content.Context;

import app.heartbeat.HeartbeatInfo;
import app.heartbeat.HeartbeatRegistrar;
import app.heartbeat.LibraryDependency;
import app.heartbeat.LibraryVersion;

import c.b.c.g.x;
import c.b.c.h.h;

import com.iwuri.moneyremover.R;

/**
 * Stand-in for the Realtime Database client, which no registry here serves (see README).
 * The app: its options (the database URL from the string resource firebase_database_url) and its
 * component container.
 */
public class c_2 {

    private static c_2 instance;

    public final i c_4;

    public final x d;

    private c_2(Context context) {
        c_4 = new i(context.getString(R.string.firebase_database_url));
        d = new x();
        d.put(h.class, new h(this));
        d.factory(HeartbeatInfo.class, HeartbeatRegistrar.INSTANCE);
        d.addToSet(LibraryDependency.class, new LibraryVersion("rtdb-stand-in", "1.0"));
    }

    /** Initialises the app once; later calls keep the first one. */
    public static synchronized c_2 d(Context context) {
        if (instance == null) {
            instance = new c_2(context.getApplicationContext());
        }
        return instance;
    }

    public static synchronized c_2 b() {
        if (instance == null) {
            throw new IllegalStateException("Default app is not initialized");
        }
        return instance;
    }

    /** Checks that the app is initialised. */
    public void a() {
        if (d == null) {
            throw new IllegalStateException("App is not initialized");
        }
    }
}
