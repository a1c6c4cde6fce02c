/*
 * Supplies a new, empty ArrayList, typed as Object, whenever a pool asks.
 */
package app.cache.pool;

import java.util.ArrayList;

/** Creates {@link ArrayList} instances. */
public class ArrayListFactory implements Pools.Factory<Object> {

    @Override
    public Object create() {
        return new ArrayList<>();
    }
}
