/*
 * Handler that hands a new rw to the owner's c.execute when vw.b accepts the owner and the map;
 * otherwise it does nothing.
 */
package f.f.b.b.e.a;

import java.util.Map;

public final class sw implements h8<Object> {
    public sw(vw owner) {
        this.a = owner;
    }

    public final void a(Object obj, Map<String, String> map) {
        if (vw.b(this.a, map)) {
            this.a.c.execute(new rw(this));
        }
    }

    public final vw a;
}
