package c.b.c;

/**
 * Stand-in for the Realtime Database client, which no registry here serves (see README).
 * The app options: c_4 is the database URL.
 */
public class i {

    public final String c_4;

    public i(String databaseUrl) {
        c_4 = databaseUrl;
    }
}
