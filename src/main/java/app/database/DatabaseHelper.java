/*
 * Defines the local SQLite schema for providers, their price intervals and countries, and brings
 * older databases up to it. A fresh install runs onCreate, which builds version 2 directly. An
 * existing version 1 database runs onUpgrade instead, which adds the same country table and
 * interval column that onCreate ends with, so both paths end with the same tables.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Raising this makes onUpgrade run for existing databases, and each new step needs its own
     * oldVersion check there.
     */
    private static final int VERSION = 2;
    private static final String NAME = "MoneyRemover.db";

    public DatabaseHelper(Context ctx) {
        super(ctx, NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE mr_provider (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "mr_uid TEXT UNIQUE NOT NULL, "
                + "mr_name TEXT UNIQUE NOT NULL, "
                + "mr_pricing_background TEXT NOT NULL,"
                + "mr_pricing_color TEXT NOT NULL,"
                + "mr_min_value INTEGER NOT NULL,"
                + "mr_max_value INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE mr_intervall (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "mr_provider_id INTEGER NOT NULL, "
                + "mr_from INTEGER NOT NULL, "
                + "mr_till INTEGER NOT NULL, "
                + "mr_value DOUBLE NOT NULL, "
                + "mr_percent INTEGER NOT NULL DEFAULT 0 )");
        db.execSQL("CREATE TABLE mr_country (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "country_name TEXT NOT NULL, "
                + "country_uid TEXT NOT NULL, "
                + "country_currency TEXT NOT NULL )");
        // mr_shift is added by ALTER, not in the CREATE above, which matches the upgrade step so
        // both paths give the same column definition.
        db.execSQL("ALTER TABLE mr_intervall ADD COLUMN mr_shift INTEGER NOT NULL DEFAULT 0");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < 2) {
            db.execSQL("CREATE TABLE mr_country (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "country_name TEXT NOT NULL, "
                    + "country_uid TEXT NOT NULL, "
                    + "country_currency TEXT NOT NULL )");
            db.execSQL("ALTER TABLE mr_intervall ADD COLUMN mr_shift INTEGER NOT NULL DEFAULT 0");
        }
    }

}
