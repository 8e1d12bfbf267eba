package c.b.b.c.a.c;

import android.util.Log;

/**
 * Stand-in for the in-app update library, which no registry here serves (see README): a logger.
 */
public class a {

    private final String tag;

    public a(String tag) {
        this.tag = tag;
    }

    public void a(int priority, String format, Object[] args) {
        Log.println(priority, tag, String.format(format, args));
    }
}
