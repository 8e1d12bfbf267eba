package com.iwuri.moneyremover;

import android.app.Application;

import app.database.DatabaseHelper;
import app.db.CountryDao;
import app.db.DbHelperHolder;
import app.db.ProviderDao;
import app.sync2.SyncLauncher;
import app.sync2.SyncListener;

import c.d.i2;

/**
 * Holds the data access objects that the screens and the sync callbacks share, and registers the
 * push-notification handlers.
 */
public class MoneyRemoverApplication extends Application {

    /**
     * All three stay null until initDatabase runs, so callers must call it before using them.
     */
    public ProviderDao providerDao;
    public CountryDao countryDao;
    public DbHelperHolder intervalDao;

    @Override
    public void onCreate() {
        super.onCreate();
        // Opening a notification reopens MainActivity with the sync flag.
        i2.init(this, new SyncLauncher(this), new SyncListener());
    }

    /**
     * Builds one DatabaseHelper and its DAOs on the first call; later calls do nothing.
     */
    public void initDatabase() {
        // Only providerDao is checked, so all three DAOs are built together on one shared helper.
        if (providerDao == null) {
            DatabaseHelper helper = new DatabaseHelper(this);
            providerDao = new ProviderDao(helper);
            countryDao = new CountryDao(helper);
            intervalDao = new DbHelperHolder(helper);
        }
    }
}
