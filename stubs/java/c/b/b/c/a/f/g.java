package c.b.b.c.a.f;

/**
 * Stand-in for the in-app update library, which no registry here serves (see README): a task that holds its
 * result, if any, and hands it to each listener at once.
 */
public class g<T> {

    private final T result;

    public g() {
        this(null);
    }

    public g(T result) {
        this.result = result;
    }

    public g<T> a(a_2<T> listener) {
        if (result != null) {
            listener.a(result);
        }
        return this;
    }
}
