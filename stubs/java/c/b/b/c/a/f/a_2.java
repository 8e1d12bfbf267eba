package c.b.b.c.a.f;

/**
 * Stand-in for the in-app update library, which no registry here serves (see README): a task's success listener.
 */
public interface a_2<T> {

    void a(T result);
}
