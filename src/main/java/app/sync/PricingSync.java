/*
 * Starts a pricing download. On first use it resolves the remote database for the app's configured
 * URL and caches a reference to the "MoneyRemover_1" node in FirebaseHolder. It then attaches one
 * listener to "countries" and one to the chosen country's "providers" node. The static
 * progressDialog also acts as a busy flag: a sync starts only while it is null, and
 * dismissProgressDialog clears it when the callbacks finish or fail.
 */
package app.sync;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import app.sync.callback.CountryCallback;
import app.sync.callback.ProviderCallback;

import c.b.b.a.d.n.t;
import c.b.c.c_2;
import c.b.c.h.d_2;
import c.b.c.h.g;
import c.b.c.h.h;
import c.b.c.h.w.o;
import c.b.c.h.w.y;
import c.b.c.h.w.y0.l;
import c.b.c.h.w.y0.m;
import c.b.c.h.w.z0.j;

import com.iwuri.moneyremover.R;

public class PricingSync {

    /**
     * Non-null while a sync is running, and shown as an indeterminate dialog.
     */
    public static ProgressDialog progressDialog;

    public void syncPricing(Context context, Fragment fragment, String country) {
        // A call made while a sync is already running is ignored, so a second set of listeners is
        // not attached.
        if (progressDialog == null) {
            // Setup runs once per process, and later syncs reuse the cached reference.
            if (FirebaseHolder.instance == null) {
                FirebaseHolder.instance = new FirebaseHolder();

                c_2.d(context);
                c_2 firebaseApp = c_2.b();
                firebaseApp.a();
                String databaseUrl = firebaseApp.c_4.c_4;
                g database;
                // resolve the database instance for the app's configured URL
                synchronized (g.class) {
                    // An empty URL, or one with a path below the root, throws an exception instead
                    // of returning.
                    if (TextUtils.isEmpty(databaseUrl)) {
                        throw new c.b.c.h.c_2("Failed to get FirebaseDatabase instance: Specify DatabaseURL within FirebaseApp or from your getInstance() call.");
                    }
                    c.b.c.h.w.y0.g parsedUrl = l.e(databaseUrl);
                    if (!parsedUrl.b.isEmpty()) {
                        throw new c.b.c.h.c_2("Specified Database URL '" + databaseUrl
                                + "' is invalid. It should point to the root of a Firebase Database but it includes a path: "
                                + parsedUrl.b.toString());
                    }
                    t.p(firebaseApp, "Provided FirebaseApp must not be null.");
                    firebaseApp.a();
                    h component = firebaseApp.d.a(h.class);
                    t.p(component, "Firebase Database component is not present.");
                    database = component.a(parsedUrl.a);
                }
                FirebaseHolder.database = database;
                // create the repo once per database instance
                synchronized (database) {
                    if (database.c == null) {
                        database.c = y.a(database.b, database.a, database);
                    }
                }
                o repo = database.c;
                c.b.c.h.w.l rootPath = c.b.c.h.w.l.f;
                j childKey = j.i;
                if (rootPath.isEmpty()) {
                    m.b("MoneyRemover_1");
                } else {
                    m.a("MoneyRemover_1");
                }
                c.b.c.h.w.l path = rootPath.k(new c.b.c.h.w.l("MoneyRemover_1"));
                FirebaseHolder.reference = new d_2(repo, path);
            }

            c.b.c.h.l countriesReference = FirebaseHolder.reference.b("countries");
            // Providers are stored per country; for example, country "de" reads providers/de.
            c.b.c.h.l providersReference = FirebaseHolder.reference.b("providers").b(country);

            progressDialog = ProgressDialog.show(context, "", context.getString(R.string.sync_data_loading), true);

            // The two listeners run independently, and the dialog is closed from the interval or
            // provider callbacks, not from CountryCallback.
            countriesReference.a(new CountryCallback(context));
            providersReference.a(new ProviderCallback(context, fragment));
        }
    }

    /**
     * Cancels the progress dialog, if one is showing, and clears the field so the next sync can
     * start.
     */
    public static void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
    }

}
