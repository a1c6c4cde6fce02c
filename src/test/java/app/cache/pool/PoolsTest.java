/*
 * Checks that a pool from Pools.createPool with room for one item reuses released items and keeps
 * each item's pooled flag in step.
 */
package app.cache.pool;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PoolsTest {

    static class Item implements Pools.Poolable {
        final PoolState.DefaultPoolState state = new PoolState.DefaultPoolState();

        @Override
        public PoolState getPoolState() {
            return state;
        }
    }

    @Test
    public void reusesReleasedItemsUpToTheLimitAndTracksPooledState() {
        // Capacity 1; on an empty pool acquire makes a new Item through the factory.
        androidx.core.util.Pools.Pool<Item> pool = Pools.createPool(1, Item::new);
        Item first = pool.acquire();
        Item second = pool.acquire();
        assertNotSame(first, second);
        assertFalse(first.state.pooled);

        assertTrue(pool.release(first));
        assertTrue(first.state.pooled);
        // The pool is already full, so release returns false, yet the flag is still set.
        assertFalse(pool.release(second));
        assertTrue(second.state.pooled);

        // acquire hands back the stored item and clears its flag.
        Item again = pool.acquire();
        assertSame(first, again);
        assertFalse(again.state.pooled);
    }
}
