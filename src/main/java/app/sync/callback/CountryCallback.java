/*
 * Replaces the local country table with the countries in a downloaded snapshot. A child is skipped
 * when its uid or its converted Country is null. The remaining children are collected first, then
 * the table is emptied and refilled, with each row taking the name, currency and uid.
 */
package app.sync.callback;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.db.CountryDao;
import app.model.Country;

import c.b.c.h.a_2;
import c.b.c.h.b_2;
import c.b.c.h.s;

import com.iwuri.moneyremover.MoneyRemoverApplication;

import java.util.ArrayList;
import java.util.List;

public class CountryCallback implements s {

    public final CountryDao countryDao;

    public CountryCallback(Context ctx) {
        MoneyRemoverApplication application = (MoneyRemoverApplication) ctx.getApplicationContext();
        application.initDatabase();

        countryDao = application.countryDao;
    }

    @Override
    public void b(a_2 dataSnapshot) {
        List<Country> countries = new ArrayList<>();
        for (a_2 countrySnapshot : dataSnapshot.a()) {
            String uid = countrySnapshot.b();
            // The child's raw value is mapped onto a Country, and the uid is set separately from
            // b().
            Country country = c.b.c.h.w.y0.n.a_2.b(countrySnapshot.a.c_4.getValue(), Country.class);
            if (uid != null && country != null) {
                country.setUid(uid);
                countries.add(country);
            }
        }

        SQLiteDatabase database = countryDao.helper.getWritableDatabase();
        // The table is deleted before the insert loop, so an empty snapshot leaves it empty.
        database.delete("mr_country", null, null);
        database.close();

        ContentValues values = new ContentValues();
        SQLiteDatabase writableDatabase = countryDao.helper.getWritableDatabase();
        for (Country country : countries) {
            // One ContentValues object is reused, so it is cleared before each row to drop the
            // previous row's values.
            values.clear();
            values.put("country_name", country.getName());
            values.put("country_currency", country.getCurrency());
            values.put("country_uid", country.getUid());
            writableDatabase.insert("mr_country", null, values);
        }
        writableDatabase.close();
    }

    @Override
    public void a(b_2 databaseError) {
    }

}
