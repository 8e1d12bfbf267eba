package c.b.b.a.a;

/**
 * Stand-in for the mobile ads library, which no registry here serves (see README): an ad request and its builder.
 */
public class d_2 {

    public static class a_2 {

        public d_2 a() {
            return new d_2();
        }
    }
}
