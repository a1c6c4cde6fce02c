// Stand-in for the ads SDK (not served by any registry): no ad is fetched or shown.
package f.f.b.b.a.v;

import f.f.b.b.a.v.b.f1;

public final class t {
    public static final t a = new t();
    public final f1 d = new f1();
}
