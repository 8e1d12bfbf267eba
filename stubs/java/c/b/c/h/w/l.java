package c.b.c.h.w;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Realtime Database client, which no registry here serves (see README).
 * A path of keys; f is the root.
 */
public class l {

    public static final l f = new l("");

    private final List<String> keys = new ArrayList<>();

    public l(String path) {
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                keys.add(key);
            }
        }
    }

    public boolean isEmpty() {
        return keys.isEmpty();
    }

    /** This path followed by the child path. */
    public l k(l child) {
        return new l(this + "/" + child);
    }

    /** The last key, or null for the root. */
    public String last() {
        return keys.isEmpty() ? null : keys.get(keys.size() - 1);
    }

    @Override
    public String toString() {
        return "/" + String.join("/", keys);
    }
}
