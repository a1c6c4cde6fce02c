package app.cache.pool;

/** Whether a {@link Pools.Poolable} object is in its pool. */
public abstract class PoolState {

    public static final class DefaultPoolState extends PoolState {
        /**
         * Volatile, so a change to pooled made on one thread is seen by readers on other threads.
         */
        public volatile boolean pooled;
    }
}
