/*
 * Builds PurchaseRecoveryUseCase objects for Dagger. The factory keeps six providers, and each
 * get() takes one value from every provider and passes them to newInstance, which calls the use
 * case's constructor directly. The static create() wraps a set of providers into a factory, while
 * newInstance() lets a caller that already holds the six dependencies build the use case without
 * any providers. No state is shared between calls apart from the stored providers.
 */
package unnamed;

import com.selvetor.sns.features.SnsFeatures;
import javax.inject.Provider;
import sns.payments.google.billing.SnsGoogleBillingClient;
import sns.payments.purchase.flow.google.GooglePurchaseFlowHandler;
import sns.payments.purchase.flow.google.storage.OrderIdsManager;
import sns.payments.purchase.flow.google.usecase.PurchaseConfirmUseCase;
import sns.payments.purchase.flow.google.usecase.PurchaseRecoveryUseCase;
import dagger.internal.Factory;

/**
 * Creates a new {@link PurchaseRecoveryUseCase} on each get().
 */
public final class PurchaseRecoveryUseCaseFactory implements Factory<PurchaseRecoveryUseCase> {
    private final Provider<SnsGoogleBillingClient> clientProvider;
    private final Provider<PurchaseConfirmUseCase> confirmUseCaseProvider;
    private final Provider<SnsFeatures> featuresProvider;
    private final Provider<OrderIdsManager> orderIdsManagerProvider;
    private final Provider<GooglePurchaseFlowHandler> purchaseHandlerProvider;
    /**
     * Supplies the in-app recovery switch as a boxed Boolean, passed unchanged through newInstance
     * to the use case constructor.
     */
    private final Provider<Boolean> inAppRecoveryEnabledProvider;

    public PurchaseRecoveryUseCaseFactory(Provider<SnsGoogleBillingClient> clientProvider, Provider<PurchaseConfirmUseCase> confirmUseCaseProvider, Provider<SnsFeatures> featuresProvider, Provider<OrderIdsManager> orderIdsManagerProvider, Provider<GooglePurchaseFlowHandler> purchaseHandlerProvider, Provider<Boolean> inAppRecoveryEnabledProvider) {
        this.clientProvider = clientProvider;
        this.confirmUseCaseProvider = confirmUseCaseProvider;
        this.featuresProvider = featuresProvider;
        this.orderIdsManagerProvider = orderIdsManagerProvider;
        this.purchaseHandlerProvider = purchaseHandlerProvider;
        this.inAppRecoveryEnabledProvider = inAppRecoveryEnabledProvider;
    }

    /**
     * Equivalent to the constructor: no provider is called here, so the dependencies are only
     * resolved later, in get().
     */
    public static PurchaseRecoveryUseCaseFactory create(Provider<SnsGoogleBillingClient> clientProvider, Provider<PurchaseConfirmUseCase> confirmUseCaseProvider, Provider<SnsFeatures> featuresProvider, Provider<OrderIdsManager> orderIdsManagerProvider, Provider<GooglePurchaseFlowHandler> purchaseHandlerProvider, Provider<Boolean> inAppRecoveryEnabledProvider) {
        return new PurchaseRecoveryUseCaseFactory(clientProvider, confirmUseCaseProvider, featuresProvider, orderIdsManagerProvider, purchaseHandlerProvider, inAppRecoveryEnabledProvider);
    }

    public static PurchaseRecoveryUseCase newInstance(SnsGoogleBillingClient client, PurchaseConfirmUseCase confirmUseCase, SnsFeatures features, OrderIdsManager orderIdsManager, GooglePurchaseFlowHandler purchaseHandler, Boolean inAppRecoveryEnabled) {
        return new PurchaseRecoveryUseCase(client, confirmUseCase, features, orderIdsManager, purchaseHandler, inAppRecoveryEnabled);
    }

    @Override
    public PurchaseRecoveryUseCase get() {
        // Queries the providers once each per call, in constructor-argument order, so two get()
        // calls resolve every dependency twice. A provider that throws stops construction before
        // the use case exists.
        return newInstance(clientProvider.get(), confirmUseCaseProvider.get(), featuresProvider.get(), orderIdsManagerProvider.get(), purchaseHandlerProvider.get(), inAppRecoveryEnabledProvider.get());
    }
}
