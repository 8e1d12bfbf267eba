/*
 * Builds the settings screen from a preference resource and wires each item's action: syncing
 * pricing, choosing a country, donating, rating, sharing and sending feedback. The country list is
 * read straight from the mr_country table through countryDao. selectedCountry holds the country
 * last seen, so that a change can be detected. Connectivity is checked off the main thread by two
 * AsyncTasks: PreferenceCheckTask enables or disables a preference, and InternetCheckTask starts a
 * pricing sync or shows a failure toast. A CheckReceiver, registered while the view exists, reruns
 * the country preference check on connectivity broadcasts. The preference change listener is
 * active only between onResume and onPause.
 */
package app.home;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import app.db.CountryDao;
import app.model.Country;
import app.sync.PricingSync;
import app.util.Helpers;

import com.iwuri.moneyremover.MoneyRemoverApplication;
import com.iwuri.moneyremover.R;
import com.iwuri.moneyremover.activities.DonateActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Provides UI for the settings screen.
 */
public class SettingsFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Default shared preferences, set in onAttach once the fragment is attached.
     */
    public SharedPreferences preferences;
    /**
     * Taken from the application after initDatabase; loadCountries opens its helper's database
     * directly.
     */
    public CountryDao countryDao;

    public BroadcastReceiver connectivityReceiver;
    public ListPreference countryPreference;
    public Preference lastSyncPreference;

    /**
     * Country uid last read or chosen; it stays empty until loadCountries finds rows. It is
     * compared with the preference value on change and passed to the pricing sync.
     */
    public String selectedCountry = "";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreatePreferences, so preferences and countryDao are already set
        // when loadCountries uses them.
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        MoneyRemoverApplication application = (MoneyRemoverApplication) context.getApplicationContext();
        application.initDatabase();
        countryDao = application.countryDao;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the registration at the end of onCreatePreferences, so the receiver is
        // registered only while the view exists.
        unregisterConnectivityReceiver();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listening only while resumed means a country change made while paused starts no sync.
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        final Context context = getContext();

        addPreferencesFromResource(R.xml.pref_general);

        Preference lastSync = findPreference("last_sync_summary");
        if (lastSync != null) {
            lastSyncPreference = lastSync;
        }

        Preference onlineCheck = findPreference("internet");
        if (onlineCheck != null) {
            // Sync pricing when an internet connection is available.
            onlineCheck.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    // A fresh task is built on every click; the sync itself starts only if the
                    // check finds a connection.
                    InternetCheckTask checkTask = new InternetCheckTask(SettingsFragment.this);
                    checkTask.execute();
                    return true;
                }
            });
            // Check if an internet connection is available and make the online check preference enabled.
            PreferenceCheckTask onlineCheckTask = new PreferenceCheckTask(onlineCheck);
            // This check runs once, at creation; the connectivity receiver refreshes only the
            // country preference, not this one.
            onlineCheckTask.execute();
        }

        // Fill the country list from the database.
        countryPreference = findPreference("country");
        if (countryPreference != null) {
            loadCountries();
        }

        Preference donatePreference = findPreference("donate");
        if (donatePreference != null) {
            donatePreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    Intent donateIntent = new Intent(getContext(), DonateActivity.class);
                    context.startActivity(donateIntent);
                    return true;
                }
            });
        }

        Preference rateApp = findPreference(getString(R.string.pref_rate_app_key));
        if (rateApp != null) {
            rateApp.setOnPreferenceClickListener(new PreferenceLaunchListener(context));
        }

        Preference share = findPreference("share");
        if (share != null) {
            share.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    // The share text is filled from the share_app_message string, with the package
                    // name literal as its argument.
                    sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_app_message,
                            "com.example.moneyremover"));
                    sendIntent.setType("text/plain");
                    try {
                        // The chooser lets the user pick the receiving app. If no app can handle
                        // the intent, the catch shows a toast instead of letting the exception
                        // escape.
                        startActivity(Intent.createChooser(sendIntent, getString(R.string.share_with)));
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(context,
                                context.getResources().getString(R.string.no_application_found),
                                Toast.LENGTH_LONG).show();
                    }
                    return true;
                }
            });
        }

        Preference feedback = findPreference("feedback");
        if (feedback != null) {
            feedback.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    // ACTION_SENDTO with a mailto URI is handled by mail apps, with the address
                    // already filled in.
                    Intent feedbackIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                            "mailto", "support@mail.example", null));
                    feedbackIntent.putExtra(Intent.EXTRA_SUBJECT,
                            context.getResources().getString(R.string.feedback_title));
                    // Arguments fill feedback_content in this order: device model, SDK level,
                    // release, manufacturer, language code and app version. The string's
                    // placeholders must follow the same order.
                    String feedbackMessage = context.getResources().getString(R.string.feedback_content,
                            Build.MODEL,
                            String.valueOf(Build.VERSION.SDK_INT),
                            Build.VERSION.RELEASE,
                            Build.MANUFACTURER,
                            Locale.getDefault().getLanguage(),
                            getAppVersion(context));
                    feedbackIntent.putExtra(Intent.EXTRA_TEXT, feedbackMessage);
                    try {
                        startActivity(feedbackIntent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(context,
                                context.getResources().getString(R.string.no_application_found),
                                Toast.LENGTH_LONG).show();
                    }
                    return true;
                }
            });
        }

        // Registered last, after countryPreference has been looked up, because the receiver's task
        // reads that field when a broadcast arrives.
        registerConnectivityReceiver();
    }

    /**
     * Gets country data from a database and fills a ListPreference with country names
     * and the corresponding list of country ID's, using the first country as the default value.
     */
    public final void loadCountries() {
        // Guard for callers other than onCreatePreferences, which already checks this before
        // calling.
        if (countryPreference == null) {
            return;
        }

        SQLiteDatabase database = countryDao.helper.getReadableDatabase();

        List<Country> countries = new ArrayList<>();
        // Every column Country needs is requested, with no selection and no ORDER BY. Rows
        // therefore come in the table's own order, and the first of them becomes the default.
        Cursor cursor = database.query("mr_country",
                new String[]{
                        "_id",
                        "country_name",
                        "country_uid",
                        "country_currency"
                },
                null, null, null, null, null);
        if (cursor != null) {
            try {
                int id = cursor.getColumnIndex("_id");
                int name = cursor.getColumnIndex("country_name");
                int uid = cursor.getColumnIndex("country_uid");
                int currency = cursor.getColumnIndex("country_currency");
                while (cursor.moveToNext()) {
                    long rowId = cursor.getLong(id);
                    String countryName = cursor.getString(name);
                    String countryUid = cursor.getString(uid);
                    String countryCurrency = cursor.getString(currency);
                    Country country = new Country(countryUid, countryName, countryCurrency);
                    country.setId(rowId);
                    countries.add(country);
                }
            } catch (Exception ignored) {
            } finally {
                // Any exception while reading ends the loop and keeps the rows read so far; the
                // cursor and the database are closed either way.
                cursor.close();
                database.close();
            }
        }

        // The non-empty branch never re-enables the preference; only PreferenceCheckTask changes
        // the enabled state elsewhere.
        if (countries.isEmpty()) {
            // No countries: disable the preference.
            if (countryPreference.isEnabled()) {
                countryPreference.setEnabled(false);
            }
        } else {
            // Entries and values are parallel arrays, so index i pairs a name with its uid.
            // Example: rows (Ghana, GH1) and (Kenya, KE1) give entries [Ghana, Kenya], values
            // [GH1, KE1] and default GH1.
            CharSequence[] countryNames = new CharSequence[countries.size()];
            CharSequence[] countryUids = new CharSequence[countries.size()];
            String currentCountryUid = countries.get(0).getUid();
            for (int i = 0; i < countries.size(); i++) {
                countryNames[i] = countries.get(i).getName();
                countryUids[i] = countries.get(i).getUid();
            }
            countryPreference.setEntries(countryNames);
            countryPreference.setEntryValues(countryUids);
            // A default value applies only while nothing is stored under the preference's key.
            countryPreference.setDefaultValue(currentCountryUid);

            // Reads the stored choice, so that a later change can be told apart from it; the
            // literal is the fallback when nothing is stored yet.
            selectedCountry = preferences.getString("country", "1");
        }
    }

    /**
     * Checks connectivity on a worker thread, then on the UI thread sets the preference's enabled
     * state to the result. The preference is held weakly, so the task alone does not keep it
     * reachable.
     */
    public static class PreferenceCheckTask extends AsyncTask<Void, Void, Boolean> {

        public final WeakReference<Preference> preferenceRef;

        public PreferenceCheckTask(Preference preference) {
            preferenceRef = new WeakReference<>(preference);
        }

        @Override
        public Boolean doInBackground(Void... voids) {
            // A collected preference has nothing to enable, so it counts as not connected.
            Preference preference = preferenceRef.get();
            if (preference == null) {
                return false;
            }
            Context context = preference.getContext();
            return Helpers.isConnected(context);
        }

        @Override
        public void onPostExecute(Boolean result) {
            Preference preference = preferenceRef.get();
            if (preference == null) {
                return;
            }
            // setEnabled is called only on a change. Example: an enabled preference with a result
            // of true is left untouched.
            if (preference.isEnabled() != result) {
                preference.setEnabled(result);
            }
        }
    }

    /**
     * Check internet availability and sync pricing when it is available.
     */
    public static class InternetCheckTask extends AsyncTask<Void, Void, Boolean> {

        public final String tag = InternetCheckTask.class.getSimpleName();

        /**
         * Held weakly, and re-read in both callbacks, because the fragment may be gone by the time
         * the task finishes.
         */
        public final WeakReference<SettingsFragment> fragmentRef;

        public InternetCheckTask(SettingsFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public Boolean doInBackground(Void... voids) {
            SettingsFragment fragment = fragmentRef.get();
            // A collected or detached fragment has no context, and onPostExecute then does nothing.
            if (fragment == null || fragment.getContext() == null) {
                return false;
            }
            Context context = fragment.getContext();
            return Helpers.isConnected(context);
        }

        @Override
        public void onPostExecute(Boolean result) {
            SettingsFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }

            // Checked again here because the fragment can detach between doInBackground and this
            // UI-thread callback.
            Context context = fragment.getContext();
            if (context == null) {
                return;
            }

            if (result) {
                Log.d(tag, "Internet available");
                PricingSync sync = new PricingSync();
                // The sync uses selectedCountry, which onSharedPreferenceChanged updates before it
                // starts this task.
                sync.syncPricing(context, fragment, fragment.selectedCountry);
            } else {
                Log.d(tag, "Internet not available");
                Toast.makeText(context, context.getString(R.string.internet_connection_fail),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void registerConnectivityReceiver() {
        Context context = getActivity();

        // The null check stops a second call from registering another receiver. getActivity is
        // null when the fragment is not attached, and then nothing is registered.
        if (connectivityReceiver == null && context != null) {
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            connectivityReceiver = new CheckReceiver(this);
            context.registerReceiver(connectivityReceiver, filter);
        }
    }

    private void unregisterConnectivityReceiver() {
        Context context = getActivity();
        // Only a registered receiver is unregistered; a view destroyed again has none.
        if (context != null && connectivityReceiver != null) {
            context.unregisterReceiver(connectivityReceiver);
            // Cleared so that a later registration creates and registers a new receiver.
            connectivityReceiver = null;
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the country key is handled. Example: with selectedCountry GH1, picking KE1 makes
        // the values differ, so selectedCountry becomes KE1 and a check-then-sync starts. Picking
        // the current value starts nothing.
        if (key.equals("country")) {
            if (countryPreference != null) {
                String country = countryPreference.getValue();
                if (!selectedCountry.equals(country)) {
                    selectedCountry = country;
                    InternetCheckTask newCheckTask = new InternetCheckTask(this);
                    newCheckTask.execute();
                }
            }
        }
    }

    /**
     * Show the date and time of the last pricing sync in the 'last sync' preference summary.
     *
     * @param lastSyncPricing time of the last sync in milliseconds.
     */
    public void updateLastSyncSummary(long lastSyncPricing) {
        // Format with weekday, date, year and time, abbreviated
        final int flags = DateUtils.FORMAT_SHOW_TIME
                | DateUtils.FORMAT_SHOW_WEEKDAY
                | DateUtils.FORMAT_SHOW_YEAR
                | DateUtils.FORMAT_SHOW_DATE
                | DateUtils.FORMAT_ABBREV_ALL;
        // lastSyncPricing is in epoch milliseconds; names and field order follow the device
        // locale.
        String lastSync = DateUtils.formatDateTime(getContext(), lastSyncPricing, flags);

        // Update the 'last sync' preference summary
        lastSyncPreference.setSummary(getString(R.string.pref_last_sync_summary, lastSync));
    }

    /**
     * Opens the store page for this app's own package through a market URI; if no app handles that
     * URI, a toast is shown instead.
     */
    public static void openPlayStore(Context context, Preference preference) {
        final String appPackageName = context.getPackageName();
        final Uri uri = Uri.parse("market://details?id=" + appPackageName);
        final Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.google_play_not_found, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Get the app version specified in manifest.
     *
     * @param context context used to look up the package info
     * @return The app version in manifest.
     */
    public final String getAppVersion(Context context) {
        // The literal is returned only when the package lookup throws NameNotFoundException;
        // otherwise the manifest's versionName is returned.
        String result = "2.2.0";
        try {
            result = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return result;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return result;
    }
}
