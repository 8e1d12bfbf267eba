/*
 * Drives MainActivity under Robolectric against the test server of AppTestSupport. It covers
 * bottom navigation between the three fragments, the first pricing sync filling the database and
 * the provider list, and a sync that fails offline and then succeeds once the network is back and
 * the sync button is pressed. It also covers the sync forced by the intent that opening a
 * notification starts. Each test polls conditions with waitFor instead of assuming that fragment
 * swaps, reads or main-thread deliveries have already finished.
 */
package com.iwuri.moneyremover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.home.HomeFragment;
import app.home.PricingFragment;
import app.home.SettingsFragment;
import app.sync.PricingSync;

import c.d.i2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.iwuri.moneyremover.activities.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class StartAndSyncTest extends AppTestSupport {

    @Test
    public void opensOnHomeAndNavigatesToPricingAndSettings() throws Exception {
        MainActivity activity = startSynced().get();
        assertTrue(shown(activity) instanceof HomeFragment);
        BottomNavigationView navigation = activity.findViewById(R.id.nav_view);

        // Each selection is followed by a wait, because the shown fragment is polled until it
        // matches rather than expected at once.
        navigation.setSelectedItemId(R.id.navigation_pricing);
        waitFor(() -> shown(activity) instanceof PricingFragment);
        navigation.setSelectedItemId(R.id.navigation_settings);
        waitFor(() -> shown(activity) instanceof SettingsFragment);
        navigation.setSelectedItemId(R.id.navigation_home);
        waitFor(() -> shown(activity) instanceof HomeFragment);
    }

    @Test
    public void firstSyncStoresPricingAndListsProviders() throws Exception {
        // Built directly rather than through startSynced so the state before any data has arrived
        // can be checked: the sync container must be visible.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = (HomeFragment) shown(activity);
        assertEquals(View.VISIBLE, home.syncContainer.getVisibility());

        // Two listed providers mark the end of the sync; only then are the stored row counts and
        // the swapped containers checked.
        waitFor(() -> home.providerAdapter.getItemCount() == 2);
        assertEquals(2, rows("mr_country"));
        assertEquals(2, rows("mr_provider"));
        assertEquals(6, rows("mr_intervall"));
        assertEquals(View.VISIBLE, home.mainContainer.getVisibility());
        assertEquals(View.GONE, home.syncContainer.getVisibility());
        assertEquals("EUR", home.currencyInfo.getCurrency());
        // The key last_sync_pricing must exist in the default preferences after a successful sync.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).contains("last_sync_pricing"));
    }

    @Test
    public void withoutNetworkTheSyncFailsUntilTheSyncButtonRetries() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be put back before the retry.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network the start-up sync must give up with a toast, store no providers
        // and send no request at all to the server.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.internet_connection_fail), ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows("mr_provider"));
        assertTrue(server.requests.isEmpty());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        HomeFragment home = (HomeFragment) shown(activity);
        // The network is restored first, so the click on the sync button reaches the server and
        // fills both the list and the tables.
        home.syncButton.performClick();
        waitFor(() -> home.providerAdapter.getItemCount() == 2);
        assertEquals(6, rows("mr_intervall"));
    }

    @Test
    public void openingANotificationStartsMainActivityWithASync() throws Exception {
        startSynced();
        // Requests already made by the first sync are counted so the later check is relative to
        // them.
        int requests = server.requests.size();

        i2.openNotification();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("com.iwuri.moneyremover.SYNC_PRICING", false));

        // Built with that intent, the activity shows the sync container again although data is
        // already stored; the wait expects four more requests and PricingSync.progressDialog back
        // to null before the list is checked.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        HomeFragment home = (HomeFragment) shown(activity);
        assertEquals(View.VISIBLE, home.syncContainer.getVisibility());
        waitFor(() -> server.requests.size() == requests + 4 && PricingSync.progressDialog == null);
        waitFor(() -> home.mainContainer.getVisibility() == View.VISIBLE);
        RecyclerView providers = activity.findViewById(R.id.provider_recycler_view);
        assertEquals(2, providers.getAdapter().getItemCount());
    }
}
