package unnamed;

import io.wondrous.sns.logger.SnsLogger;
import javax.inject.Provider;
import sns.economy.usecase.GetBalanceUseCase;
import sns.payments.google.billing.SnsGoogleBilling;
import sns.payments.purchase.flow.google.GooglePurchaseFlowAuth;
import sns.payments.purchase.flow.google.GooglePurchaseFlowHandler;
import sns.payments.purchase.flow.google.internal.GooglePurchaseFlowLogger;
import sns.payments.purchase.flow.google.internal.GooglePurchaseFlowViewModel;
import sns.payments.purchase.flow.google.usecase.PurchaseUpdatesUseCase;
import dagger.internal.Factory;

/**
 * Creates a new {@link GooglePurchaseFlowViewModel} on each get().
 */
public final class PurchaseFlowViewModelFactory implements Factory<GooglePurchaseFlowViewModel> {
    private final Provider<GooglePurchaseFlowAuth> authorizationFlowProvider;
    private final Provider<SnsLogger> loggerProvider;
    private final Provider<SnsGoogleBilling> googleBillingProvider;
    private final Provider<PurchaseUpdatesUseCase> purchaseUpdatesUseCaseProvider;
    private final Provider<GetBalanceUseCase> formattedBalanceUseCaseProvider;
    private final Provider<GooglePurchaseFlowLogger> purchaseLoggerProvider;
    private final Provider<GooglePurchaseFlowHandler> purchaseHandlerProvider;

    public PurchaseFlowViewModelFactory(Provider<GooglePurchaseFlowAuth> authorizationFlowProvider, Provider<SnsLogger> loggerProvider, Provider<SnsGoogleBilling> googleBillingProvider, Provider<PurchaseUpdatesUseCase> purchaseUpdatesUseCaseProvider, Provider<GetBalanceUseCase> formattedBalanceUseCaseProvider, Provider<GooglePurchaseFlowLogger> purchaseLoggerProvider, Provider<GooglePurchaseFlowHandler> purchaseHandlerProvider) {
        this.authorizationFlowProvider = authorizationFlowProvider;
        this.loggerProvider = loggerProvider;
        this.googleBillingProvider = googleBillingProvider;
        this.purchaseUpdatesUseCaseProvider = purchaseUpdatesUseCaseProvider;
        this.formattedBalanceUseCaseProvider = formattedBalanceUseCaseProvider;
        this.purchaseLoggerProvider = purchaseLoggerProvider;
        this.purchaseHandlerProvider = purchaseHandlerProvider;
    }

    public static PurchaseFlowViewModelFactory create(Provider<GooglePurchaseFlowAuth> authorizationFlowProvider, Provider<SnsLogger> loggerProvider, Provider<SnsGoogleBilling> googleBillingProvider, Provider<PurchaseUpdatesUseCase> purchaseUpdatesUseCaseProvider, Provider<GetBalanceUseCase> formattedBalanceUseCaseProvider, Provider<GooglePurchaseFlowLogger> purchaseLoggerProvider, Provider<GooglePurchaseFlowHandler> purchaseHandlerProvider) {
        return new PurchaseFlowViewModelFactory(authorizationFlowProvider, loggerProvider, googleBillingProvider, purchaseUpdatesUseCaseProvider, formattedBalanceUseCaseProvider, purchaseLoggerProvider, purchaseHandlerProvider);
    }

    public static GooglePurchaseFlowViewModel newInstance(GooglePurchaseFlowAuth authorizationFlow, SnsLogger logger, SnsGoogleBilling googleBilling, PurchaseUpdatesUseCase purchaseUpdatesUseCase, GetBalanceUseCase formattedBalanceUseCase, GooglePurchaseFlowLogger purchaseLogger, GooglePurchaseFlowHandler purchaseHandler) {
        return new GooglePurchaseFlowViewModel(authorizationFlow, logger, googleBilling, purchaseUpdatesUseCase, formattedBalanceUseCase, purchaseLogger, purchaseHandler);
    }

    @Override
    public GooglePurchaseFlowViewModel get() {
        return newInstance(authorizationFlowProvider.get(), loggerProvider.get(), googleBillingProvider.get(), purchaseUpdatesUseCaseProvider.get(), formattedBalanceUseCaseProvider.get(), purchaseLoggerProvider.get(), purchaseHandlerProvider.get());
    }
}
