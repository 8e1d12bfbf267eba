package c.b.c.h.w.y0;

import c.b.c.h.c_2;
import c.b.c.h.w.q;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * Stand-in for the Realtime Database client, which no registry here serves (see README).
 * Parses a database URL.
 */
public final class l {

    private l() {
    }

    public static g e(String url) {
        try {
            URI uri = new URI(url);
            if (uri.getScheme() == null || uri.getHost() == null) {
                throw new c_2("Invalid Firebase Database url specified: " + url);
            }
            String root = uri.getScheme() + "://" + uri.getHost() + (uri.getPort() == -1 ? "" : ":" + uri.getPort());
            String path = uri.getPath() == null ? "" : uri.getPath();
            return new g(new q(root), new c.b.c.h.w.l(path));
        } catch (URISyntaxException e) {
            throw new c_2("Invalid Firebase Database url specified: " + url);
        }
    }
}
