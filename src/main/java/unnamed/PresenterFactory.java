/*
 * Provider that builds a GooglePurchaseFlowLogger from three other providers, constructing a new
 * logger on every get() call.
 */
package unnamed;

import io.wondrous.sns.economy.IRechargeMenuSource;
import io.wondrous.sns.logger.SnsLogger;

import javax.inject.Provider;

import sns.payments.data.PaymentProductUpdatesUseCase;
import sns.payments.purchase.flow.google.internal.GooglePurchaseFlowLogger;

public final class PresenterFactory implements Provider {
    private final Provider inflaterProvider;
    private final Provider stateProvider;
    private final Provider uiProvider;

    /**
     * The providers are untyped. Going by the casts in get(), uiProvider must supply the
     * SnsLogger, inflaterProvider the PaymentProductUpdatesUseCase and stateProvider the
     * IRechargeMenuSource. Any other type makes get() throw ClassCastException.
     */
    public PresenterFactory(Provider uiProvider, Provider inflaterProvider, Provider stateProvider) {
        this.uiProvider = uiProvider;
        this.inflaterProvider = inflaterProvider;
        this.stateProvider = stateProvider;
    }

    public static PresenterFactory create(Provider uiProvider, Provider inflaterProvider, Provider stateProvider) {
        return new PresenterFactory(uiProvider, inflaterProvider, stateProvider);
    }

    /**
     * Constructs the logger from values that are already resolved, without providers.
     */
    public static GooglePurchaseFlowLogger newInstance(SnsLogger logger, PaymentProductUpdatesUseCase productsUseCase, IRechargeMenuSource source) {
        return new GooglePurchaseFlowLogger(logger, productsUseCase, source);
    }

    @Override
    public GooglePurchaseFlowLogger get() {
        return newInstance((SnsLogger) this.uiProvider.get(), (PaymentProductUpdatesUseCase) this.inflaterProvider.get(), (IRechargeMenuSource) this.stateProvider.get());
    }
}
