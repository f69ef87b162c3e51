/*
 * Supplies GooglePurchaseFlowDefaultHandler objects through a Dagger Factory. get and
 * createHandler build a new handler on every call, while getInstance returns one shared factory.
 */
package unnamed;

import sns.payments.purchase.flow.google.internal.GooglePurchaseFlowDefaultHandler;
import dagger.internal.Factory;

public final class PurchaseFlowHandlerFactory implements Factory<GooglePurchaseFlowDefaultHandler> {
  @Override
  public GooglePurchaseFlowDefaultHandler get() {
    return createHandler();
  }

  public static PurchaseFlowHandlerFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static GooglePurchaseFlowDefaultHandler createHandler() {
    return new GooglePurchaseFlowDefaultHandler();
  }

  /**
   * Loaded on the first getInstance call, so the instance is created lazily and only once.
   */
  private static final class InstanceHolder {
    private static final PurchaseFlowHandlerFactory INSTANCE = new PurchaseFlowHandlerFactory();
  }
}
