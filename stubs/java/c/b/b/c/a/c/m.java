package c.b.b.c.a.c;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the in-app update library, which no registry here serves (see README): the service connection,
 * which keeps the requests sent in b.
 */
public class m<T> {

    public final List<k> b = new ArrayList<>();

    public void a(k request) {
        b.add(request);
    }
}
