package c.b.b.c.a.b;

/**
 * Stand-in for the in-app update library, which no registry here serves (see README): an install state with its status a.
 */
public class d_2 extends b_2 {

    public final int a;

    public d_2(int status) {
        a = status;
    }
}
