/*
 * Wraps a DatabaseHelper in a public field for other code to reach.
 */
package app.db;

import app.database.DatabaseHelper;

public class DbHelperHolder {

    public DatabaseHelper helper;

    public DbHelperHolder(DatabaseHelper helper) {
        this.helper = helper;
    }
}
