/*
 * Builds a PaymentProductUpdatesUseCase for Dagger from two injected providers: get() reads a
 * use-case factory and then an IRechargeMenuSource, and passes both to
 * providePaymentProductUpdates, which delegates to the subcomponent module's
 * bindsPaymentProductUpdates. No result is kept here, so each get() call goes to both providers
 * and the module again.
 */
package sns.payments.purchase.flow.google.internal;

import io.wondrous.sns.economy.IRechargeMenuSource;

import javax.inject.Provider;

import sns.payments.data.PaymentProductUpdatesUseCase;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class PaymentProductUpdatesUseCaseFactory implements Factory {
    /**
     * Raw Provider whose value is cast to PaymentProductUpdatesUseCase.Factory in get(), so a
     * provider of another type fails there with a ClassCastException.
     */
    private final Provider factoryProvider;

    private final Provider sourceProvider;

    public PaymentProductUpdatesUseCaseFactory(Provider factoryProvider,
            Provider sourceProvider) {
        this.factoryProvider = factoryProvider;
        this.sourceProvider = sourceProvider;
    }

    @Override
    public PaymentProductUpdatesUseCase get() {
        return providePaymentProductUpdates((PaymentProductUpdatesUseCase.Factory) this.factoryProvider.get(), (IRechargeMenuSource) this.sourceProvider.get());
    }

    public static PaymentProductUpdatesUseCaseFactory create(Provider factoryProvider,
            Provider sourceProvider) {
        return new PaymentProductUpdatesUseCaseFactory(factoryProvider, sourceProvider);
    }

    public static PaymentProductUpdatesUseCase providePaymentProductUpdates(
            PaymentProductUpdatesUseCase.Factory factory, IRechargeMenuSource source) {
        // A null from the module throws here rather than reaching the caller.
        return (PaymentProductUpdatesUseCase) Preconditions.checkNotNull(GooglePurchaseFlowSubComponentModule.INSTANCE.bindsPaymentProductUpdates(
                factory, source));
    }
}
