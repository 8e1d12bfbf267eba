package c.b.b.c.a.b;

/**
 * Stand-in for the in-app update library, which no registry here serves (see README): an install-state listener.
 */
public interface c_2 {

    void e(Object state);
}
