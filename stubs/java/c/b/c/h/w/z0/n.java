package c.b.c.h.w.z0;

/**
 * Stand-in for the Realtime Database client, which no registry here serves (see README).
 * A node holding a raw value.
 */
public class n {

    private final Object value;

    public n(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
