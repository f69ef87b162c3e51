/*
 * Supplies PurchaseUpdatesUseCase instances for dependency injection: the two providers are stored
 * at construction and only asked for their values inside get(), which hands them to newInstance in
 * constructor order, client first and confirm use case second.
 */
package unnamed;

import javax.inject.Provider;
import sns.payments.google.billing.SnsGoogleBillingClient;
import sns.payments.purchase.flow.google.usecase.PurchaseConfirmUseCase;
import sns.payments.purchase.flow.google.usecase.PurchaseUpdatesUseCase;
import dagger.internal.Factory;

/**
 * Creates a new {@link PurchaseUpdatesUseCase}, which confirms the purchases the store reports while
 * the flow is open, on each get().
 */
public final class InAppRecoveryFactory implements Factory<PurchaseUpdatesUseCase> {
    /**
     * Queried once per get(); whether each call yields a fresh client depends on how this provider
     * is bound.
     */
    private final Provider<SnsGoogleBillingClient> clientProvider;
    private final Provider<PurchaseConfirmUseCase> confirmUseCaseProvider;

    public InAppRecoveryFactory(Provider<SnsGoogleBillingClient> clientProvider, Provider<PurchaseConfirmUseCase> confirmUseCaseProvider) {
        this.clientProvider = clientProvider;
        this.confirmUseCaseProvider = confirmUseCaseProvider;
    }

    public static InAppRecoveryFactory create(Provider<SnsGoogleBillingClient> clientProvider, Provider<PurchaseConfirmUseCase> confirmUseCaseProvider) {
        return new InAppRecoveryFactory(clientProvider, confirmUseCaseProvider);
    }

    /**
     * Builds the use case directly from values already in hand, bypassing the providers.
     */
    public static PurchaseUpdatesUseCase newInstance(SnsGoogleBillingClient client, PurchaseConfirmUseCase confirmUseCase) {
        return new PurchaseUpdatesUseCase(client, confirmUseCase);
    }

    @Override
    public PurchaseUpdatesUseCase get() {
        return newInstance(clientProvider.get(), confirmUseCaseProvider.get());
    }
}
