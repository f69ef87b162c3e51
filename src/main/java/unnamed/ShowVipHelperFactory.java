/*
 * Dagger factory that builds a new ShowVipHelper on each get, from the app, settings and premium
 * manager that its three providers supply. create only wraps the providers, and newInstance builds
 * directly from values already at hand.
 */
package unnamed;

import com.belranix.android.activities.me_activity_feature.ShowVipHelper;
import com.belranix.android.base.BelranixAppInjectable;
import com.belranix.android.utils.BelranixPremiumManagerInjectable;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class ShowVipHelperFactory implements Factory {
    private final Provider appProvider;
    /**
     * Despite its name, this provider must yield an AppSettings2, because get casts its result to
     * that type.
     */
    private final Provider dispatcherProvider;
    private final Provider premiumManagerProvider;

    public ShowVipHelperFactory(Provider provider, Provider provider2, Provider provider3) {
        this.appProvider = provider;
        this.dispatcherProvider = provider2;
        this.premiumManagerProvider = provider3;
    }

    public static ShowVipHelperFactory create(Provider provider, Provider provider2, Provider provider3) {
        return new ShowVipHelperFactory(provider, provider2, provider3);
    }

    public static ShowVipHelper newInstance(BelranixAppInjectable app, AppSettings2 settings, BelranixPremiumManagerInjectable premiumManager) {
        return new ShowVipHelper(app, settings, premiumManager);
    }

    @Override
    public ShowVipHelper get() {
        // The providers are queried in argument order on every call, so each helper gets whatever
        // instances they return at that moment.
        return newInstance((BelranixAppInjectable)this.appProvider.get(), (AppSettings2)this.dispatcherProvider.get(), (BelranixPremiumManagerInjectable)this.premiumManagerProvider.get());
    }
}
