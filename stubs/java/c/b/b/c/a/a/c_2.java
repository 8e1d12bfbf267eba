package c.b.b.c.a.a;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the in-app update library, which no registry here serves (see README): the install-state
 * listeners, with their logger.
 */
public class c_2 {

    public final c.b.b.c.a.c.a a = new c.b.b.c.a.c.a("ListenerRegistry");
    public final Set<Object> d = new HashSet<>();

    /** Updates the registration after a change; nothing is broadcast here. */
    public void a() {
    }
}
