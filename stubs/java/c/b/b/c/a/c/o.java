package c.b.b.c.a.c;

import c.b.b.c.a.f.g;

/**
 * Stand-in for the in-app update library, which no registry here serves (see README): a request b queued on
 * a connection.
 */
public class o extends k {

    public final k b;

    public o(m<?> connection, g task, k request) {
        super(task);
        b = request;
    }
}
