package c.b.c.h;

import c.b.c.h.w.z0.i;
import c.b.c.h.w.z0.n;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Realtime Database client, which no registry here serves (see README).
 * A snapshot of a key and its raw value (maps, lists, strings, numbers, booleans or null).
 */
public class a_2 {

    public final i a;
    private final String key;

    public a_2(String key, Object value) {
        this.key = key;
        this.a = new i(new n(value));
    }

    /** The children in their order in the JSON: object members, or list items keyed by index. */
    public Iterable<a_2> a() {
        List<a_2> children = new ArrayList<>();
        Object value = a.c_4.getValue();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                children.add(new a_2(String.valueOf(entry.getKey()), entry.getValue()));
            }
        } else if (value instanceof List) {
            List<?> items = (List<?>) value;
            for (int index = 0; index < items.size(); index++) {
                children.add(new a_2(String.valueOf(index), items.get(index)));
            }
        }
        return children;
    }

    public String b() {
        return key;
    }
}
