package app.cache.pool;

import android.util.Log;

/**
 * Public interface for managing pools of objects.
 */
public final class Pools {

    /**
     * Interface for an object that keeps track of whether it has pooled or not.
     */
    public interface Poolable {
        PoolState getPoolState();
    }

    /**
     * Resets the given object to one that is suitable for reuse.
     * @param <T> The type of object this resetter is able to clear fields from.
     */
    public interface Resetter<T> {
        /**
         * Resets the given object to one that is suitable for reuse.
         * @param object The object to be reset.
         */
        // 注意：参数object为泛型T
        //      reset是接口Resetter的重置方法
        void reset(T object);
    }

    /**
     * Factory to construct pooled objects.
     * @param <T> The type of objects this factory can create.
     */
    public interface Factory<T> {
        /**
         * Allocates a new instance of {@link T}.
         *
         * @return The new instance of {@link T}.
         */
        T create();
    }

    /**
     * A {@link Resetter} that does not reset {@link Poolable} objects
     */
    public static final Resetter<Object> NO_OP_RESETTER =
            new Resetter<Object>() {
                @Override
                public void reset(Object object) {
                    // Do nothing.
                }
            };

    /**
     * Internal implementation for the static {@link #createPool(int, Factory)} function.
     *
     * @param <T> The type of {@link Poolable} this pool manages.
     */
    public static final class FactoryPool<T> implements androidx.core.util.Pools.Pool<T> {
        /**
         * Allocates an instance only when the backing source returns null from acquire().
         */
        public final Factory<T> factory;
        public final Resetter<T> resetter;
        public final androidx.core.util.Pools.Pool<T> source;

        public FactoryPool(androidx.core.util.Pools.Pool<T> source, Factory<T> factory, Resetter<T> resetter) {
            this.source = source;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            // Reuse comes first; the factory is called only when the source returns null.
            T result = source.acquire();
            if (result == null) {
                result = factory.create();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }
            // A Poolable handed out is marked not pooled. This assumes its state object is a
            // DefaultPoolState, or the cast throws.
            if (result instanceof Poolable) {
                ((PoolState.DefaultPoolState) ((Poolable) result).getPoolState()).pooled = false;
            }
            return result;
        }

        @Override
        public boolean release(T instance) {
            // The flag is set before the reset and before the hand-back to the source, so an
            // object the source refuses still reads as pooled.
            if (instance instanceof Poolable) {
                ((PoolState.DefaultPoolState) ((Poolable) instance).getPoolState()).pooled = true;
            }
            resetter.reset(instance);
            // The result of the source's release() is passed back unchanged, so callers see whether the
            // instance was kept.
            return source.release(instance);
        }
    }

    /**
     * Create a pool with the given pool limit and object creation/reuse logic.
     *
     * @param poolLimit The maximum pool size.
     * @param factory   The logic of creating the objects managed in the pool
     * @param <T>       The type of object this pool manages.
     *
     * @return The pool created
     */
    @SuppressWarnings("unchecked")
    public static <T extends Poolable> androidx.core.util.Pools.Pool<T> createPool(int poolLimit, Factory<T> factory) {
        // The poolLimit is passed straight to the backing pool, which bounds how many instances it
        // keeps.
        androidx.core.util.Pools.SimplePool<T> pool = new androidx.core.util.Pools.SimplePool<>(poolLimit);

        // The unchecked cast is harmless because the no-op resetter never reads its argument.
        Resetter<T> resetter = (Resetter<T>) (Resetter<?>) NO_OP_RESETTER;
        return new FactoryPool<>(pool, factory, resetter);
    }
}
