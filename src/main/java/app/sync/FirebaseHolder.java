/*
 * Static slots for the shared remote database and root reference, filled once by PricingSync.
 */
package app.sync;

import c.b.c.h.d_2;
import c.b.c.h.g;

public class FirebaseHolder {

    public static FirebaseHolder instance;

    public static g database;

    public static d_2 reference;

}
