/*
 * Provider that builds a new CountdownHelper on every get(), while create() returns one shared
 * factory instance.
 */
package unnamed;

import javax.inject.Provider;

public final class CountdownHelperFactory implements Provider<CountdownHelper> {

    /**
     * The holder class defers building the shared factory until create() first loads it, relying
     * on class initialization running once.
     */
    private static final class InstanceHolder {
        private static final CountdownHelperFactory INSTANCE;

        static {
            INSTANCE = new CountdownHelperFactory();
        }
    }

    public static CountdownHelperFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static CountdownHelper newInstance() {
        return new CountdownHelper();
    }

    @Override // javax.inject.Provider
    public CountdownHelper get() {
        return newInstance();
    }
}
