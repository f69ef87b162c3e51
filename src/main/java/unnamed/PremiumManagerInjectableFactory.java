/*
 * Dagger factory with no dependencies. create returns one shared factory, held in a nested class
 * that is initialized on first use. get and newInstance construct a new
 * BelranixPremiumManagerInjectable on every call.
 */
package unnamed;

import com.belranix.android.utils.BelranixPremiumManagerInjectable;
import dagger.internal.Factory;

public final class PremiumManagerInjectableFactory implements Factory<BelranixPremiumManagerInjectable> {
    @Override
    public BelranixPremiumManagerInjectable get() {
        return newInstance();
    }

    public static PremiumManagerInjectableFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static BelranixPremiumManagerInjectable newInstance() {
        return new BelranixPremiumManagerInjectable();
    }

    private static final class InstanceHolder {
        private static final PremiumManagerInjectableFactory INSTANCE = new PremiumManagerInjectableFactory();
    }
}
