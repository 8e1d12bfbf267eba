package c.b.c.h.w.y0;

import c.b.c.h.c_2;

/**
 * Stand-in for the Realtime Database client, which no registry here serves (see README).
 * Key checks: a key may not be empty nor hold '.', '#', '$', '[' or ']'.
 */
public final class m {

    private m() {
    }

    /** Checks a child path, whose keys are separated by '/'. */
    public static void a(String path) {
        for (String key : path.split("/", -1)) {
            b(key);
        }
    }

    /** Checks one key under the root. */
    public static void b(String key) {
        if (key.isEmpty() || key.matches(".*[.#$\\[\\]].*")) {
            throw new c_2("Invalid Firebase Database path: " + key
                    + ". Firebase Database paths must not contain '.', '#', '$', '[', or ']'");
        }
    }
}
