package c.d;

import android.content.Context;

/**
 * Stand-in for the push-notification service, which no registry here serves (see README): it
 * keeps the handlers the application registers, and openNotification stands for the user opening
 * a notification.
 */
public final class i2 {

    /** Handles an opened notification. */
    public interface q {
        void a();
    }

    /** Handles a received notification. */
    public interface r {
    }

    private static q openedHandler;

    private i2() {
    }

    public static void init(Context context, q opened, r received) {
        // The context and received-handler are ignored here.
        openedHandler = opened;
    }

    /** Runs the registered opened-handler, as a tap on a notification would. */
    public static void openNotification() {
        if (openedHandler != null) {
            openedHandler.a();
        }
    }
}
