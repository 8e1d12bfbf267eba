/*
 * Checks two paths of the app: a downloaded in-app update offered through a snackbar whose restart
 * action completes it, and the upgrade of a database file written by hand in the version 1 schema.
 */
package com.iwuri.moneyremover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import app.home.HomeFragment;
import app.model.Provider;

import c.b.b.c.a.a.d_2;
import c.b.b.c.a.a.i;
import c.b.b.c.a.a.l;
import c.b.b.c.a.c.o;

import com.google.android.material.snackbar.Snackbar;
import com.iwuri.moneyremover.activities.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class UpdateAndDatabaseTest extends AppTestSupport {

    @Test
    public void downloadedUpdateOffersRestartWhichCompletesIt() throws Exception {
        // Per l, availability 2 and install status 11 (downloaded) with no intent; as a static
        // field it is what every manager created afterwards reports.
        d_2.update = new l(2, 11, null);
        MainActivity activity = startSynced().get();
        HomeFragment home = (HomeFragment) shown(activity);
        d_2 manager = (d_2) home.updateManager;
        // The home fragment must be registered as an install-state listener before the action is
        // pressed.
        assertTrue(manager.b.d.contains(home));

        View action = activity.findViewById(com.google.android.material.R.id.snackbar_action);
        assertEquals(activity.getString(R.string.restart), ((android.widget.TextView) action).getText().toString());
        action.performClick();

        // Pressing restart must queue exactly one request on the service connection, an o wrapping
        // an i for the app's own package, after which home is no longer a listener.
        assertEquals(1, manager.a.a.b.size());
        assertEquals("com.iwuri.moneyremover", ((i) ((o) manager.a.a.b.get(0)).b).b);
        assertFalse(manager.b.d.contains(home));
    }

    @Test
    public void versionOneDatabaseIsUpgraded() {
        // The file is written at the path the application uses, before initDatabase runs, with
        // tables that lack mr_country and any shift column.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath("MoneyRemover.db"), null);
        old.execSQL("CREATE TABLE mr_provider (_id INTEGER PRIMARY KEY AUTOINCREMENT, mr_uid TEXT UNIQUE NOT NULL, "
                + "mr_name TEXT UNIQUE NOT NULL, mr_pricing_background TEXT NOT NULL, mr_pricing_color TEXT NOT NULL, "
                + "mr_min_value INTEGER NOT NULL, mr_max_value INTEGER NOT NULL)");
        old.execSQL("CREATE TABLE mr_intervall (_id INTEGER PRIMARY KEY AUTOINCREMENT, mr_provider_id INTEGER NOT NULL, "
                + "mr_from INTEGER NOT NULL, mr_till INTEGER NOT NULL, mr_value DOUBLE NOT NULL, mr_percent INTEGER NOT NULL DEFAULT 0 )");
        old.execSQL("INSERT INTO mr_provider (mr_uid, mr_name, mr_pricing_background, mr_pricing_color, mr_min_value, mr_max_value) "
                + "VALUES (?, ?, ?, ?, ?, ?)", new Object[]{"quickpay", "QuickPay", "#000000", "#FFFFFF", 1, 100});
        old.execSQL("INSERT INTO mr_intervall (mr_provider_id, mr_from, mr_till, mr_value, mr_percent) VALUES (?, ?, ?, ?, ?)",
                new Object[]{"quickpay", 1, 100, 2.5, 1});
        // The version is set and the handle closed, so the application's open finds a version 1
        // file.
        old.setVersion(1);
        old.close();

        MoneyRemoverApplication application = (MoneyRemoverApplication) RuntimeEnvironment.getApplication();
        application.initDatabase();
        List<Provider> providers = application.providerDao.loadProviders();
        assertEquals(1, providers.size());
        // The old table has no shift column, so the upgraded interval must read a shift of 0.
        assertEquals(0, providers.get(0).getIntervals().get(0).getShift());
        // The stored interval has value 2.5 with percent flag 1, so the expected cost of 10 for
        // 400 is 2.5 percent of it.
        assertEquals(10, providers.get(0).getIntervals().get(0).getCost(400), 0.001);
        // After the upgrade no country exists, neither by uid nor as a row.
        assertNull(application.countryDao.findCountryByUid("1"));
        assertEquals(0, rows("mr_country"));
    }
}
