/*
 * Dagger factory for PaymentProductUpdatesUseCase: get resolves a use-case factory and a recharge
 * menu source from two providers and passes both to PaymentProductUpdatesModule, failing with
 * NullPointerException if the module returns null.
 */
package sns.payments.data;

import io.wondrous.sns.economy.RechargeMenuSource;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PaymentProductUpdatesUseCaseProvider implements Factory {
    private final Provider rechargeMenuSourceProvider;
    private final Provider useCaseFactoryProvider;

    /**
     * The first provider supplies the use-case factory and the second the recharge menu source,
     * the same order create uses; swapping them would fail with a ClassCastException in get.
     */
    public PaymentProductUpdatesUseCaseProvider(Provider provider, Provider provider2) {
        this.useCaseFactoryProvider = provider;
        this.rechargeMenuSourceProvider = provider2;
    }

    public static PaymentProductUpdatesUseCaseProvider create(Provider provider, Provider provider2) {
        return new PaymentProductUpdatesUseCaseProvider(provider, provider2);
    }

    public static PaymentProductUpdatesUseCase providePaymentProductUpdatesUseCase(PaymentProductUpdatesUseCase.Factory factory, RechargeMenuSource rechargeMenuSource) {
        return (PaymentProductUpdatesUseCase) Preconditions.checkNotNullFromProvides(PaymentProductUpdatesModule.INSTANCE.providesPaymentProductsUseCase(factory, rechargeMenuSource));
    }

    @Override
    public PaymentProductUpdatesUseCase get() {
        return providePaymentProductUpdatesUseCase((PaymentProductUpdatesUseCase.Factory) this.useCaseFactoryProvider.get(), (RechargeMenuSource) this.rechargeMenuSourceProvider.get());
    }
}
