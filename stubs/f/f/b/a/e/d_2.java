// Stand-in for the transport library (not served by any registry): the request and response of one upload.
package f.f.b.a.e;

import java.net.URL;

public final class d_2 {
    /** A request: its URL, body and key. */
    public static final class a {
        public final URL a;
        public final Object b;
        public final String c;

        public a(URL url, Object body, String key) {
            a = url;
            b = body;
            c = key;
        }
    }

    /** A response: its code and the redirect URL, if any. */
    public static final class b_2 {
        public final int a;
        public final URL b;

        public b_2(int code, URL redirect) {
            a = code;
            b = redirect;
        }
    }
}
