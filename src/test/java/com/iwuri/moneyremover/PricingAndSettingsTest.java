/*
 * Covers the pricing and settings screens reached through the bottom navigation after the first
 * sync. Pricing must show the selected provider's fee table and colors and switch when another
 * provider is tapped. Settings must list the synced countries, sync again on a country change or
 * the internet item, and start the donate, rate, share and feedback intents. The last test
 * detaches and reattaches a screen and runs background checks with missing owners, expecting them
 * to end without effect.
 */
package com.iwuri.moneyremover;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.preference.ListPreference;
import androidx.recyclerview.widget.RecyclerView;

import app.home.HomeFragment;
import app.home.PricingFragment;
import app.home.SettingsFragment;
import app.sync.PricingSync;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.iwuri.moneyremover.activities.DonateActivity;
import com.iwuri.moneyremover.activities.MainActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class PricingAndSettingsTest extends AppTestSupport {

    /**
     * Reads one fee row as "min max fee", joining three text views with spaces. The row must
     * already be laid out, or findViewHolderForAdapterPosition returns null.
     */
    private static String row(RecyclerView list, int position) {
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        return ((TextView) row.itemView.findViewById(R.id.min_textview)).getText() + " "
                + ((TextView) row.itemView.findViewById(R.id.max_textview)).getText() + " "
                + ((TextView) row.itemView.findViewById(R.id.withdraw_textview)).getText();
    }

    @Test
    public void pricingShowsTheSelectedProvidersFeeTable() throws Exception {
        MainActivity activity = startSynced().get();
        ((BottomNavigationView) activity.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_pricing);
        // Navigation replaces the fragment through an asynchronous commit, so the test waits until
        // the container holds the pricing fragment.
        waitFor(() -> shown(activity) instanceof PricingFragment);
        PricingFragment pricing = (PricingFragment) shown(activity);

        assertEquals("QuickPay", pricing.titleTextView.getText().toString());
        // QuickPay has three intervals. A fixed fee shows as a bare number and a percentage fee
        // with a percent sign.
        assertEquals(3, pricing.pricingAdapter.getItemCount());
        assertEquals("1 100 2", row(pricing.pricingRecyclerView, 0));
        assertEquals("101 500 3%", row(pricing.pricingRecyclerView, 1));

        // Tapping the second provider reloads the table, the title and the header colors for
        // CashFlow.
        pricing.providerRecyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.provider_name).performClick();
        waitFor(() -> "CashFlow".contentEquals(pricing.titleTextView.getText()));
        assertEquals("1 200 2%", row(pricing.pricingRecyclerView, 0));
        assertEquals(Color.parseColor("#FFB300"), ((ColorDrawable) pricing.headerContainer.getBackground()).getColor());
        assertEquals(Color.parseColor("#212121"), pricing.titleTextView.getCurrentTextColor());
    }

    @Test
    public void settingsSyncsCountriesAndStartsItsLinks() throws Exception {
        MainActivity activity = startSynced().get();
        ((BottomNavigationView) activity.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_settings);
        waitFor(() -> shown(activity) instanceof SettingsFragment);
        SettingsFragment settings = (SettingsFragment) shown(activity);
        ListPreference country = settings.findPreference("country");
        // The entries are the country names and the values are their ids, taken from the two
        // countries stored by the first sync.
        assertArrayEquals(new CharSequence[]{"Germany", "Kenya"}, country.getEntries());
        assertArrayEquals(new CharSequence[]{"1", "2"}, country.getEntryValues());

        // Another country syncs its providers.
        country.setValue("2");
        // The new value starts a sync for country 2, and its toast marks the end, after which the
        // tables hold that country's 2 providers and 5 intervals.
        waitFor(() -> activity.getString(R.string.pricing_synchronized).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, rows("mr_provider"));
        assertEquals(5, rows("mr_intervall"));
        // The last-sync summary is refreshed once the sync ends.
        assertTrue(settings.lastSyncPreference.getSummary().toString().startsWith("Last sync: "));

        // "internet" syncs again.
        int requests = server.requests.size();
        ShadowToast.reset();
        settings.findPreference("internet").performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // One more full sync is four requests: countries, providers and one intervals file for
        // each of the two providers.
        assertEquals(requests + 4, server.requests.size());

        settings.findPreference("donate").performClick();
        // Donate opens DonateActivity through an explicit component.
        assertEquals(DonateActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        settings.findPreference("rate_app").performClick();
        assertEquals("market://details?id=com.iwuri.moneyremover", shadowOf(activity).getNextStartedActivity().getDataString());
        settings.findPreference("share").performClick();
        // Share goes through a chooser, so the text sits in the wrapped EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=com.example.moneyremover", share.getStringExtra(Intent.EXTRA_TEXT));
        settings.findPreference("feedback").performClick();
        Intent feedback = shadowOf(activity).getNextStartedActivity();
        // Feedback uses ACTION_SENDTO, and the address is the data URI's scheme-specific part.
        assertEquals(Intent.ACTION_SENDTO, feedback.getAction());
        assertEquals("support@mail.example", feedback.getData().getSchemeSpecificPart());
    }

    @Test
    public void screensThatGoAwayEndTheirWorkQuietly() throws Exception {
        ActivityController<MainActivity> controller = startSynced();
        MainActivity activity = controller.get();
        ((BottomNavigationView) activity.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_settings);
        waitFor(() -> shown(activity) instanceof SettingsFragment);
        SettingsFragment settings = (SettingsFragment) shown(activity);

        // The view is destroyed twice, as on a return from the back stack.
        FragmentManager fragments = activity.getSupportFragmentManager();
        // commitNow runs each transaction at once, so every detach destroys the view before the
        // next attach rebuilds it.
        fragments.beginTransaction().detach(settings).commitNow();
        fragments.beginTransaction().attach(settings).commitNow();
        fragments.beginTransaction().detach(settings).commitNow();
        fragments.beginTransaction().attach(settings).commitNow();

        // A sync from Settings that ends after the screen was recreated.
        new PricingSync().syncPricing(activity, settings, "1");
        // The sync was started with the old activity and settings fragment, and after recreation
        // it must still end and clear the dialog.
        controller.recreate();
        waitFor(() -> PricingSync.progressDialog == null);

        // Checks whose screen, or preference, was collected or detached before they ran.
        assertFalse(new HomeFragment.FetchPricesTask(new HomeFragment()).doInBackground());
        // onPostExecute with a null owner must return without touching any view.
        new HomeFragment.FetchPricesTask(null).onPostExecute(true);
        // Settings checks with a null owner, or with a fragment that was never attached, return
        // false.
        assertFalse(new SettingsFragment.InternetCheckTask(null).doInBackground());
        assertFalse(new SettingsFragment.InternetCheckTask(new SettingsFragment()).doInBackground());
        assertFalse(new SettingsFragment.PreferenceCheckTask(null).doInBackground());
    }
}
