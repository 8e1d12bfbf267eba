package c.b.c.h.w;

/**
 * Stand-in for the Realtime Database client, which no registry here serves (see README).
 * The repo info: a is the database root URL, without a trailing slash.
 */
public class q {

    public final String a;

    public q(String url) {
        a = url;
    }
}
