/*
 * Supplies the purchase flow's SharedPreferences to Dagger: get() takes a Context from the
 * injected provider and passes it to providePreferences, which delegates to the component's
 * ProvideModule. Nothing is cached, so every get() repeats both calls.
 */
package sns.payments.purchase.flow.google;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class PurchaseFlowPreferencesFactory implements Factory {
    private final Provider contextProvider;

    public PurchaseFlowPreferencesFactory(Provider contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public SharedPreferences get() {
        return providePreferences((Context) this.contextProvider.get());
    }

    public static PurchaseFlowPreferencesFactory create(Provider contextProvider) {
        return new PurchaseFlowPreferencesFactory(contextProvider);
    }

    /**
     * Callable without a factory instance; a null from the module makes checkNotNull throw instead
     * of being returned.
     */
    public static SharedPreferences providePreferences(Context context) {
        return (SharedPreferences) Preconditions.checkNotNull(GooglePurchaseFlowComponent.ProvideModule.INSTANCE.providesSharedPreferences(
                context));
    }
}
