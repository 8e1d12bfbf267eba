package com.iwuri.moneyremover;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.DatabaseUtils;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import app.sync.PricingSync;

import com.iwuri.moneyremover.activities.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.DatabaseServer;

/**
 * Serves the sample data on the app's database URL for each test, and waits for the app's
 * background work.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

    protected DatabaseServer server;

    @Before
    public void startServer() throws Exception {
        // Statics outlive a test: a sync left unfinished would block the next one.
        PricingSync.progressDialog = null;
        // Reset to the same fresh value before every test, so a change made by one test does not
        // reach the next.
        c.b.b.c.a.a.d_2.update = new c.b.b.c.a.a.l(1, 0, null);
        // Serves stubs/data on the URL from R.string.firebase_database_url, so the app's own
        // configuration reaches this server.
        server = new DatabaseServer(Paths.get("stubs/data"), RuntimeEnvironment.getApplication().getString(R.string.firebase_database_url)).start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper, and its clock, at least once and until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        int wait = 0;
        do {
            // Real sleep gives background threads time to run, and each round moves the paused
            // main looper's clock on by 20 ms. After at most 500 rounds, about 5 s of sleep, the
            // assertion below fails.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        } while (!condition.getAsBoolean() && ++wait < 500);
        assertTrue(condition.getAsBoolean());
    }

    /** Starts MainActivity on an empty database and waits for the first sync to finish. */
    public ActivityController<MainActivity> startSynced() throws InterruptedException {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Six interval rows is the full sample data, and the dialog being null marks the end of
        // the sync.
        waitFor(() -> PricingSync.progressDialog == null && rows("mr_intervall") == 6);
        // Runs whatever the end of the sync posted.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    public static long rows(String table) {
        MoneyRemoverApplication application = (MoneyRemoverApplication) RuntimeEnvironment.getApplication();
        // Builds the DAOs if no screen has yet, so rows can be counted before the app touches the
        // database.
        application.initDatabase();
        return DatabaseUtils.queryNumEntries(application.providerDao.helper.getReadableDatabase(), table);
    }

    public static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }
}
