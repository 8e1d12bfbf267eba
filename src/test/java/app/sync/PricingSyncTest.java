/*
 * Checks the pricing sync at its edges against the local server. A database URL that carries a
 * path is rejected before any request is sent. A server that stops answering leaves the stored
 * tables as they were and still ends the sync with a failure toast. A missing intervals file for
 * the last provider still lets the sync finish. The client header lists each registered library.
 * The progress dialog and the library list are static, so each test resets whatever it changes.
 */
package app.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import app.heartbeat.HeartbeatStore;
import app.heartbeat.LibraryVersion;

import com.iwuri.moneyremover.AppTestSupport;
import com.iwuri.moneyremover.R;
import com.iwuri.moneyremover.activities.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import server.DatabaseServer;

public class PricingSyncTest extends AppTestSupport {

    /**
     * Uses reflection to clear the static instance field of c.b.c.c_2, and clears
     * FirebaseHolder.instance. This way no instance cached by an earlier test is reused, and the
     * one built from the altered URL does not outlive this test.
     */
    private static void forgetDatabase() throws Exception {
        Field app = c.b.c.c_2.class.getDeclaredField("instance");
        app.setAccessible(true);
        app.set(null, null);
        FirebaseHolder.instance = null;
    }

    @Test
    public void databaseUrlWithAPathThrowsBeforeAnyRequest() throws Exception {
        Context application = RuntimeEnvironment.getApplication();
        Resources resources = application.getResources();
        // Wraps the application so that only the database URL string gains the suffix
        // /MoneyRemover_1. getApplicationContext returns the wrapper itself, so code that climbs
        // to the application context still sees the altered resources.
        Context withPath = new ContextWrapper(application) {
            @Override
            public Context getApplicationContext() {
                return this;
            }

            @Override
            public Resources getResources() {
                return new Resources(resources.getAssets(), resources.getDisplayMetrics(), resources.getConfiguration()) {
                    @Override
                    public String getString(int id) {
                        return resources.getString(id) + (id == R.string.firebase_database_url ? "/MoneyRemover_1" : "");
                    }
                };
            }
        };
        forgetDatabase();
        try {
            // The failure must happen on the calling thread, which lets assertThrows catch it and
            // leaves the server's request log empty.
            c.b.c.h.c_2 error = assertThrows(c.b.c.h.c_2.class, () -> new PricingSync().syncPricing(withPath, null, "1"));
            assertTrue(error.getMessage(), error.getMessage().endsWith("it includes a path: /MoneyRemover_1"));
            assertTrue(server.requests.isEmpty());
        } finally {
            forgetDatabase();
        }
    }

    @Test
    public void failedRequestLeavesTheTablesAsTheyWere() throws Exception {
        startSynced();
        // Stopping the server after the first full sync makes the next read fail. The counts below
        // (2 countries, 2 providers, 6 intervals) are what that first sync stored.
        server.stop();
        // Cleared so that the later null check reflects only the sync started here.
        PricingSync.progressDialog = null;
        new PricingSync().syncPricing(RuntimeEnvironment.getApplication(), null, "2");
        // Two looper passes with a pause between them give the failed request's callback time to
        // arrive from its own thread and post back to the main thread.
        waitFor(() -> true);
        Thread.sleep(300);
        waitFor(() -> true);
        assertEquals(2, rows("mr_country"));
        assertEquals(2, rows("mr_provider"));
        assertEquals(6, rows("mr_intervall"));
        // The failed provider read ends the sync: the dialog goes, and the user is told.
        assertNull(PricingSync.progressDialog);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.sync_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedIntervalsOfTheLastProviderStillEndTheSync() throws Exception {
        server.stop();
        // The data directory holds only the countries, country 1's provider list and the quickpay
        // intervals, so the second provider's intervals request fails.
        Path data = Files.createTempDirectory("data");
        for (String file : new String[]{"countries.json", "providers/1.json", "intervals/quickpay.json"}) {
            Files.createDirectories(data.resolve("MoneyRemover_1/" + file).getParent());
            Files.copy(Paths.get("stubs/data/MoneyRemover_1/" + file), data.resolve("MoneyRemover_1/" + file));
        }
        server = new DatabaseServer(data, RuntimeEnvironment.getApplication().getString(R.string.firebase_database_url)).start();

        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> server.requests.size() == 4 && PricingSync.progressDialog == null);
        // Only quickpay's three interval rows are stored; the failed request adds none.
        assertEquals(3, rows("mr_intervall"));
    }

    @Test
    public void requestsCarryTheHeartbeatOfLibrariesAndAppDependencies() throws Exception {
        startSynced();
        // On the first sync the header names a single client entry.
        assertTrue(server.requests.get(0).endsWith("X-Firebase-Client: rtdb-stand-in/1.0"));

        LibraryVersion app = new LibraryVersion("app-lib", "2.2.0");
        // An added library must be appended to the same header on later requests. It is removed in
        // finally because the static list would otherwise carry over into other tests.
        HeartbeatStore.instance.libraries.add(app);
        try {
            PricingSync.progressDialog = null;
            server.requests.clear();
            new PricingSync().syncPricing(RuntimeEnvironment.getApplication(), null, "1");
            // One sync for country 1 is four requests: countries, providers and one intervals file
            // for each of the two providers.
            waitFor(() -> server.requests.size() == 4);
            assertTrue(server.requests.get(0).endsWith("X-Firebase-Client: rtdb-stand-in/1.0 app-lib/2.2.0"));
        } finally {
            HeartbeatStore.instance.libraries.remove(app);
        }
    }
}
