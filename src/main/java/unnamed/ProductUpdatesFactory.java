/*
 * Builds OrderIdsManager objects for Dagger from two providers. get() pulls the order id storage
 * first and the purchase flow auth second, then passes both to newInstance, whose argument order
 * matches the OrderIdsManager constructor. The factory holds only the two providers and asks them
 * for nothing until get() runs.
 */
package unnamed;

import javax.inject.Provider;
import sns.payments.purchase.flow.google.GooglePurchaseFlowAuth;
import sns.payments.purchase.flow.google.storage.OrderIdsManager;
import sns.payments.purchase.flow.google.storage.OrderIdsStorage;
import dagger.internal.Factory;

/**
 * Creates a new {@link OrderIdsManager} over the stored order ids on each get().
 */
public final class ProductUpdatesFactory implements Factory<OrderIdsManager> {
    private final Provider<OrderIdsStorage> orderIdsStorageProvider;
    private final Provider<GooglePurchaseFlowAuth> authFlowProvider;

    public ProductUpdatesFactory(Provider<OrderIdsStorage> orderIdsStorageProvider, Provider<GooglePurchaseFlowAuth> authFlowProvider) {
        this.orderIdsStorageProvider = orderIdsStorageProvider;
        this.authFlowProvider = authFlowProvider;
    }

    public static ProductUpdatesFactory create(Provider<OrderIdsStorage> orderIdsStorageProvider, Provider<GooglePurchaseFlowAuth> authFlowProvider) {
        return new ProductUpdatesFactory(orderIdsStorageProvider, authFlowProvider);
    }

    /**
     * Lets callers that already hold both objects build the manager without providers.
     */
    public static OrderIdsManager newInstance(OrderIdsStorage orderIdsStorage, GooglePurchaseFlowAuth authFlow) {
        return new OrderIdsManager(orderIdsStorage, authFlow);
    }

    @Override
    public OrderIdsManager get() {
        return newInstance(orderIdsStorageProvider.get(), authFlowProvider.get());
    }
}
