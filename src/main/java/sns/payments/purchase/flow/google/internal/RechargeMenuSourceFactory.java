/*
 * Supplies an IRechargeMenuSource built from a Fragment: get() takes the Fragment from the
 * injected provider and passes it to provideRechargeMenuSource, which delegates to the
 * subcomponent module's providesSource.
 */
package sns.payments.purchase.flow.google.internal;

import androidx.fragment.app.Fragment;

import io.wondrous.sns.economy.IRechargeMenuSource;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class RechargeMenuSourceFactory implements Factory {
    private final Provider fragmentProvider;

    public RechargeMenuSourceFactory(Provider fragmentProvider) {
        this.fragmentProvider = fragmentProvider;
    }

    @Override
    public IRechargeMenuSource get() {
        return provideRechargeMenuSource((Fragment) this.fragmentProvider.get());
    }

    public static RechargeMenuSourceFactory create(Provider fragmentProvider) {
        return new RechargeMenuSourceFactory(fragmentProvider);
    }

    public static IRechargeMenuSource provideRechargeMenuSource(Fragment fragment) {
        // Unlike the other providers here, no null check is applied, so a null from the module is
        // returned as is.
        return GooglePurchaseFlowSubComponentModule.INSTANCE.providesSource(fragment);
    }
}
