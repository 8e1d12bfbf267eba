/*
 * Stores the price intervals of one provider and, for the provider flagged as last, ends the sync
 * and refreshes the screen that started it. ProviderCallback creates one instance per provider.
 * Each instance inserts its rows into mr_intervall, tagged with the provider's uid, and never
 * deletes, because ProviderCallback empties that table. Only an instance with dismissDialog set
 * closes the progress dialog, updates the home list or the settings summary, and records the sync
 * time.
 */
package app.sync.callback;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.db.DbHelperHolder;
import app.db.ProviderDao;
import app.home.HomeFragment;
import app.home.SettingsFragment;
import app.model.Country;
import app.model.Interval;
import app.model.Provider;
import app.sync.PricingSync;

import c.b.c.h.a_2;
import c.b.c.h.b_2;
import c.b.c.h.s;

import com.iwuri.moneyremover.MoneyRemoverApplication;
import com.iwuri.moneyremover.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class IntervalCallback implements s {

    /**
     * Weak so a callback that arrives late does not keep a destroyed fragment alive. If it was
     * collected, or is a Settings screen no longer attached, only the dialog is closed.
     */
    public final WeakReference<Fragment> fragmentRef;

    public final ProviderDao providerDao;

    /**
     * Refilled on every delivery, so a repeated callback does not carry over old entries.
     */
    public List<Interval> intervals = new ArrayList<>();

    public DbHelperHolder intervalDao;

    public String providerUid;

    /**
     * True for the provider that ProviderCallback treats as last; see its count.
     */
    public boolean dismissDialog;

    public IntervalCallback(Context ctx, String uid, boolean isLast, Fragment fragment) {
        MoneyRemoverApplication application = (MoneyRemoverApplication) ctx.getApplicationContext();
        application.initDatabase();
        intervalDao = application.intervalDao;
        providerDao = application.providerDao;

        providerUid = uid;
        dismissDialog = isLast;
        fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void b(a_2 dataSnapshot) {
        intervals.clear();

        for (a_2 intervalSnapshot : dataSnapshot.a()) {
            Interval interval = c.b.c.h.w.y0.n.a_2.b(intervalSnapshot.a.c_4.getValue(), Interval.class);
            intervals.add(interval);
        }

        ContentValues values = new ContentValues();
        SQLiteDatabase database = intervalDao.helper.getWritableDatabase();
        for (Interval interval : intervals) {
            values.clear();
            values.put("mr_from", interval.getFrom());
            values.put("mr_till", interval.getTill());
            values.put("mr_value", interval.getValue());
            // Stored as 1 or 0 for the INTEGER column; for example, a percentage interval gets
            // mr_percent 1.
            values.put("mr_percent", interval.isPercent() ? 1 : 0);
            // Rows are linked by the provider's uid string, the same value that ProviderCallback
            // writes to mr_uid.
            values.put("mr_provider_id", providerUid);
            values.put("mr_shift", interval.getShift());
            database.insert("mr_intervall", null, values);
        }
        database.close();

        // Callbacks without the flag stop after storing their rows.
        if (dismissDialog) {
            // The dialog is closed before the UI update, so a new sync can start even if the
            // fragment is gone.
            PricingSync.dismissProgressDialog();
            Fragment fragment = fragmentRef.get();
            if (fragment instanceof HomeFragment) {
                HomeFragment homeFragment = (HomeFragment) fragment;
                List<Provider> providers = providerDao.loadProviders();
                // With no providers stored, the sync screen stays visible, but the sync time below
                // is still saved.
                if (!providers.isEmpty()) {
                    homeFragment.providerAdapter.setProviders(providers);
                    // notify the adapter's observers that the data set changed
                    homeFragment.providerAdapter.notifyDataSetChanged();
                    homeFragment.syncContainer.setVisibility(View.GONE);
                    homeFragment.mainContainer.setVisibility(View.VISIBLE);
                    // Looks up the country matching the fragment's country uid and gives it to the
                    // result adapter as its currencySettings.
                    Country country = homeFragment.currencyInfo = homeFragment.currencyStore.findCountryByUid(homeFragment.country);
                    homeFragment.resultAdapter.currencySettings = country;
                }
                // Uses the same key as the Settings branch, so either screen sees the latest sync
                // time.
                homeFragment.preferences.edit().putLong("last_sync_pricing", Calendar.getInstance().getTimeInMillis()).apply();
            } else if (fragment instanceof SettingsFragment && fragment.getContext() != null) {
                // A detached Settings screen (e.g. after a rotation) has nothing left to update.
                SettingsFragment settingsFragment = (SettingsFragment) fragment;
                long timeInMillis = Calendar.getInstance().getTimeInMillis();
                settingsFragment.preferences.edit().putLong("last_sync_pricing", timeInMillis).apply();
                // The same timestamp is both stored and shown, so the summary matches the saved
                // preference.
                settingsFragment.updateLastSyncSummary(timeInMillis);
                settingsFragment.loadCountries();
                Toast.makeText(settingsFragment.getContext(), R.string.pricing_synchronized, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * On error nothing is stored; if this was the last provider the dialog is still cancelled, so
     * later syncs can start.
     */
    @Override
    public void a(b_2 databaseError) {
        if (dismissDialog) {
            PricingSync.dismissProgressDialog();
        }
    }

}
