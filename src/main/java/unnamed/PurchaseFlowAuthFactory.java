package unnamed;

import io.wondrous.sns.data.PaymentsRepository;
import javax.inject.Provider;
import sns.payments.purchase.flow.google.internal.GooglePurchaseFlowDefaultAuth;
import sns.payments.purchase.flow.google.storage.OrderIdsStorage;
import dagger.internal.Factory;

/**
 * Creates a new {@link GooglePurchaseFlowDefaultAuth}, the default order authorization, on each get().
 */
public final class PurchaseFlowAuthFactory implements Factory<GooglePurchaseFlowDefaultAuth> {
    private final Provider<PaymentsRepository> paymentsRepositoryProvider;
    private final Provider<OrderIdsStorage> orderIdsStorageProvider;

    public PurchaseFlowAuthFactory(Provider<PaymentsRepository> paymentsRepositoryProvider, Provider<OrderIdsStorage> orderIdsStorageProvider) {
        this.paymentsRepositoryProvider = paymentsRepositoryProvider;
        this.orderIdsStorageProvider = orderIdsStorageProvider;
    }

    public static PurchaseFlowAuthFactory create(Provider<PaymentsRepository> paymentsRepositoryProvider, Provider<OrderIdsStorage> orderIdsStorageProvider) {
        return new PurchaseFlowAuthFactory(paymentsRepositoryProvider, orderIdsStorageProvider);
    }

    public static GooglePurchaseFlowDefaultAuth newInstance(PaymentsRepository paymentsRepository, OrderIdsStorage orderIdsStorage) {
        return new GooglePurchaseFlowDefaultAuth(paymentsRepository, orderIdsStorage);
    }

    @Override
    public GooglePurchaseFlowDefaultAuth get() {
        return newInstance(paymentsRepositoryProvider.get(), orderIdsStorageProvider.get());
    }
}
