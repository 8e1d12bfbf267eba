/*
 * Keeps the context given at construction and passes it, with each clicked preference, to the
 * settings helper.
 */
package app.home;

import android.content.Context;

import androidx.preference.Preference;

/**
 * Preference click listener that hands the clicked preference to SettingsFragment.openPlayStore.
 */
public final class PreferenceLaunchListener implements Preference.OnPreferenceClickListener {
    public final Context context;

    public PreferenceLaunchListener(Context context) {
        this.context = context;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SettingsFragment.openPlayStore(context, preference);
        // Returning true reports the click as handled.
        return true;
    }
}
