/*
 * Looks up one row of mr_country by its uid and maps it to a Country, returning null when no row
 * matches or reading fails. Each call opens a readable database from the helper and closes both
 * the cursor and the database before it returns.
 */
package app.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.database.DatabaseHelper;
import app.model.Country;

public class CountryDao {

    public DatabaseHelper helper;

    public CountryDao(DatabaseHelper helper) {
        this.helper = helper;
    }

    public Country findCountryByUid(String countryUid) {
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query("mr_country",
                new String[]{"_id", "country_name", "country_uid", "country_currency"},
                "country_uid = ? ",
                new String[]{countryUid},
                null,
                null,
                null);

        Country result = null;
        try {
            int indexId = cursor.getColumnIndex("_id");
            int indexName = cursor.getColumnIndex("country_name");
            int indexCurrency = cursor.getColumnIndex("country_currency");
            // The result of moveToFirst is not checked. When no row matches, the getLong below
            // throws, and the catch leaves result null.
            cursor.moveToFirst();
            long id = cursor.getLong(indexId);
            String name = cursor.getString(indexName);
            String symbol = cursor.getString(indexCurrency);
            // The uid comes from the argument, not from a cursor column.
            result = new Country(countryUid, name, symbol);
            result.setId(id);
        } catch (Exception e) {
            // ignore exception
        } finally {
            cursor.close();
            db.close();
        }
        return result;
    }
}
