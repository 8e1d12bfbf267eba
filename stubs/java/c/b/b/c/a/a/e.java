package c.b.b.c.a.a;

import android.content.Context;

import c.b.b.c.a.c.f;
import c.b.b.c.a.c.m;

/**
 * Stand-in for the in-app update library, which no registry here serves (see README): the update service
 * and its connection.
 */
public class e {

    public static final c.b.b.c.a.c.a d = new c.b.b.c.a.c.a("AppUpdateService");

    public final m<f> a = new m<>();

    public e(Context context) {
    }
}
