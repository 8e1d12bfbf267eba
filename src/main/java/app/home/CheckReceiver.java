/*
 * Reacts to each received broadcast by checking connectivity off the main thread, then enables or
 * disables the settings screen's country preference to match.
 */
package app.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Re-checks connectivity to enable or disable the country preference.
 */
public class CheckReceiver extends BroadcastReceiver {

    public final SettingsFragment settings;

    public CheckReceiver(SettingsFragment settings) {
        this.settings = settings;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A new task is built for each broadcast because an AsyncTask instance can be executed
        // only once.
        SettingsFragment.PreferenceCheckTask checkTask =
                new SettingsFragment.PreferenceCheckTask(settings.countryPreference);
        checkTask.execute();
    }
}
