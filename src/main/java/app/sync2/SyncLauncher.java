/*
 * Implements method a of i2.q. It starts MainActivity with CLEAR_TOP and NEW_TASK flags and sets
 * the SYNC_PRICING extra to true.
 */
package app.sync2;

import android.content.Context;
import android.content.Intent;

import c.d.i2;

import com.iwuri.moneyremover.activities.MainActivity;

public class SyncLauncher implements i2.q {

    public final Context context;

    public SyncLauncher(Context context) {
        this.context = context;
    }

    @Override
    public final void a() {
        Intent intent = new Intent(context, MainActivity.class);
        // NEW_TASK lets startActivity work from a context that is not an Activity. CLEAR_TOP
        // finishes any activities above an existing MainActivity.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("com.iwuri.moneyremover.SYNC_PRICING", true);
        context.startActivity(intent);
    }
}
