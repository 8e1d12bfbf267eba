package c.b.b.a.d.n;

import android.util.Log;

/**
 * Stand-in for a Play services helper, which no registry here serves (see README): a null check
 * and a log line.
 */
public final class t {

    private t() {
    }

    public static <T> T p(T value, Object message) {
        if (value == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return value;
    }

    public static void v3(String message, Throwable error) {
        Log.w("MoneyRemover", message, error);
    }
}
