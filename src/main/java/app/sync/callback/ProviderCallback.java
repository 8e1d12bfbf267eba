/*
 * Replaces the local provider list with one country's providers and starts one interval download
 * per provider. For each child with a non-null uid and Provider, it attaches an IntervalCallback.
 * It then empties mr_intervall and mr_provider and inserts the collected providers. Errors close
 * the progress dialog and show a toast.
 */
package app.sync.callback;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.db.ProviderDao;
import app.model.Provider;
import app.sync.FirebaseHolder;
import app.sync.PricingSync;

import c.b.c.h.a_2;
import c.b.c.h.b_2;
import c.b.c.h.s;

import com.iwuri.moneyremover.MoneyRemoverApplication;
import com.iwuri.moneyremover.R;

import java.util.ArrayList;
import java.util.List;

public class ProviderCallback implements s {

    public ProviderDao providerDao;

    public List<Provider> providers = new ArrayList<>();

    public Context context;

    public Fragment fragment;

    public ProviderCallback(Context ctx, Fragment fragment) {
        context = ctx;
        this.fragment = fragment;
        MoneyRemoverApplication application = (MoneyRemoverApplication) ctx.getApplicationContext();
        application.initDatabase();
        providerDao = application.providerDao;
    }

    @Override
    public void b(a_2 dataSnapshot) {
        providers.clear();

        // count is the 1-based position among all children, skipped ones included. It is compared
        // with each provider's providerNumber to pick the callback that closes the dialog; for
        // example, with 3 children and providerNumber 3, the third child gets the flag.
        int count = 1;
        for (a_2 providerSnapshot : dataSnapshot.a()) {
            String uid = providerSnapshot.b();
            Provider provider = c.b.c.h.w.y0.n.a_2.b(providerSnapshot.a.c_4.getValue(), Provider.class);
            if (uid != null && provider != null) {
                provider.setUid(uid);
                providers.add(provider);
                // Listeners for intervals/<uid> are attached inside the loop, before the tables
                // below are cleared.
                FirebaseHolder.reference.b("intervals").b(uid)
                        .a(new IntervalCallback(context, uid, count >= provider.getProviderNumber(), fragment));
            }
            count++;
        }

        SQLiteDatabase database = providerDao.helper.getWritableDatabase();
        // Intervals are removed along with providers, so rows from providers no longer listed do
        // not remain.
        database.delete("mr_intervall", null, null);
        database.delete("mr_provider", null, null);
        database.close();

        ContentValues values = new ContentValues();
        SQLiteDatabase writableDatabase = providerDao.helper.getWritableDatabase();
        for (Provider provider : providers) {
            values.clear();
            values.put("mr_name", provider.getName());
            values.put("mr_uid", provider.getUid());
            values.put("mr_pricing_background", provider.getPricingBackground());
            values.put("mr_pricing_color", provider.getPricingColor());
            values.put("mr_min_value", provider.getMinValue());
            values.put("mr_max_value", provider.getMaxValue());
            writableDatabase.insert("mr_provider", null, values);
        }
        writableDatabase.close();
    }

    /**
     * On error nothing is stored; the progress dialog is closed and the user is told.
     */
    @Override
    public void a(b_2 databaseError) {
        // On success this class leaves the dialog open, and the last IntervalCallback closes it.
        PricingSync.dismissProgressDialog();
        Toast.makeText(context, R.string.sync_failed, Toast.LENGTH_SHORT).show();
    }

}
