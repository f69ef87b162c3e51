package unnamed;

import javax.inject.Provider;
import sns.payments.google.billing.SnsGoogleBillingClient;
import sns.payments.purchase.flow.google.GooglePurchaseFlowAuth;
import sns.payments.purchase.flow.google.GooglePurchaseFlowHandler;
import sns.payments.purchase.flow.google.usecase.PurchaseConfirmUseCase;
import dagger.internal.Factory;

/**
 * Creates a new {@link PurchaseConfirmUseCase}, which confirms purchases that the store reports, on
 * each get().
 */
public final class PurchaseRecoveryFactory implements Factory<PurchaseConfirmUseCase> {
    private final Provider<GooglePurchaseFlowAuth> authorizationFlowProvider;
    private final Provider<SnsGoogleBillingClient> clientProvider;
    private final Provider<GooglePurchaseFlowHandler> purchaseHandlerProvider;

    public PurchaseRecoveryFactory(Provider<GooglePurchaseFlowAuth> authorizationFlowProvider, Provider<SnsGoogleBillingClient> clientProvider, Provider<GooglePurchaseFlowHandler> purchaseHandlerProvider) {
        this.authorizationFlowProvider = authorizationFlowProvider;
        this.clientProvider = clientProvider;
        this.purchaseHandlerProvider = purchaseHandlerProvider;
    }

    public static PurchaseRecoveryFactory create(Provider<GooglePurchaseFlowAuth> authorizationFlowProvider, Provider<SnsGoogleBillingClient> clientProvider, Provider<GooglePurchaseFlowHandler> purchaseHandlerProvider) {
        return new PurchaseRecoveryFactory(authorizationFlowProvider, clientProvider, purchaseHandlerProvider);
    }

    public static PurchaseConfirmUseCase newInstance(GooglePurchaseFlowAuth authorizationFlow, SnsGoogleBillingClient client, GooglePurchaseFlowHandler purchaseHandler) {
        return new PurchaseConfirmUseCase(authorizationFlow, client, purchaseHandler);
    }

    @Override
    public PurchaseConfirmUseCase get() {
        return newInstance(authorizationFlowProvider.get(), clientProvider.get(), purchaseHandlerProvider.get());
    }
}
