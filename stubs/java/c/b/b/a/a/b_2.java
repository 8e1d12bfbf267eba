package c.b.b.a.a;

/**
 * Stand-in for the mobile ads library, which no registry here serves (see README): an ad listener.
 */
public abstract class b_2 {

    /** Called when an ad has loaded; the stand-in never calls it. */
    public void a() {
    }
}
