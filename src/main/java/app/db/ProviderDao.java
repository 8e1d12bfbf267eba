/*
 * Loads every row of mr_provider into Provider objects, then fills each provider's interval list
 * from mr_intervall rows that match the provider's uid. loadProviders reads and closes its own
 * cursor and database first. It then calls loadIntervals once per provider, and each of those
 * calls opens and closes its own database handle. A null cursor yields an empty list and loads no
 * intervals.
 */
package app.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.database.DatabaseHelper;
import app.model.Interval;
import app.model.Provider;

import java.util.ArrayList;
import java.util.List;

public class ProviderDao {

    public DatabaseHelper helper;

    public ProviderDao(DatabaseHelper helper) {
        this.helper = helper;
    }

    public List<Provider> loadProviders() {
        SQLiteDatabase db = helper.getReadableDatabase();
        List<Provider> result = new ArrayList<>();

        Cursor query = db.query(
                "mr_provider",
                new String[]{"_id", "mr_name", "mr_uid", "mr_pricing_background", "mr_pricing_color", "mr_min_value",
                        "mr_max_value"},
                null,
                null,
                null,
                null,
                null);

        // A null cursor skips everything, so the caller gets an empty list.
        if (query != null) {
            int indexId = query.getColumnIndex("_id");
            int indexName = query.getColumnIndex("mr_name");
            int indexUid = query.getColumnIndex("mr_uid");
            int indexPricingBackground = query.getColumnIndex("mr_pricing_background");
            int indexPricingColor = query.getColumnIndex("mr_pricing_color");
            int indexMin = query.getColumnIndex("mr_min_value");
            int indexMax = query.getColumnIndex("mr_max_value");
            // moveToNext starts before the first row and visits each row once. An empty table
            // leaves result empty.
            while (query.moveToNext()) {
                int id = query.getInt(indexId);
                String uid = query.getString(indexUid);
                String name = query.getString(indexName);
                String pricingBackground = query.getString(indexPricingBackground);
                String pricingColor = query.getString(indexPricingColor);
                int minValue = query.getInt(indexMin);
                int maxValue = query.getInt(indexMax);

                // The three-argument constructor takes name first, then the numeric _id, then the
                // uid. The remaining columns are set through setters.
                Provider provider = new Provider(name, id, uid);
                provider.setPricingBackground(pricingBackground);
                provider.setPricingColor(pricingColor);
                provider.setMinValue(minValue);
                provider.setMaxValue(maxValue);

                result.add(provider);
            }
            // The provider cursor and database are closed before the interval loop, and each
            // loadIntervals call then gets its own handle from the helper.
            query.close();
            db.close(); //closing db handle

            for (Provider provider : result) {
                List<Interval> intervals = loadIntervals(provider.getUid());
                // Intervals are appended to the provider's existing list, which starts empty, so
                // they keep the order the query returned.
                provider.getIntervals().addAll(intervals);
            }
        }
        return result;
    }

    /**
     * Matches mr_provider_id against the provider's uid string, not its numeric _id. The cursor
     * and database are closed before returning.
     */
    private List<Interval> loadIntervals(String uid) {
        List<Interval> result = new ArrayList<>();
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query(
                "mr_intervall",
                new String[]{"_id", "mr_provider_id", "mr_from", "mr_till", "mr_value", "mr_percent", "mr_shift"},
                "mr_provider_id = ?",
                new String[]{uid},
                null,
                null,
                null);

        int indexId = cursor.getColumnIndex("_id");
        int indexFrom = cursor.getColumnIndex("mr_from");
        int indexTill = cursor.getColumnIndex("mr_till");
        int indexValue = cursor.getColumnIndex("mr_value");
        int indexIsPercent = cursor.getColumnIndex("mr_percent");
        int indexShift = cursor.getColumnIndex("mr_shift");
        while (cursor.moveToNext()) {
            int id = cursor.getInt(indexId);
            int from = cursor.getInt(indexFrom);
            int till = cursor.getInt(indexTill);
            double value = cursor.getDouble(indexValue);
            int percent = cursor.getInt(indexIsPercent);
            int shift = cursor.getInt(indexShift);
            // mr_percent is read as an int, and only exactly 1 marks a percentage band. A value of
            // 0 or any other number gives a fixed amount.
            Interval interval = new Interval(id, from, till, value, (percent == 1), shift);
            result.add(interval);
        }
        cursor.close();
        db.close(); //closing db handle
        return result;
    }
}
