/*
 * Picks the GooglePurchaseFlowHandler: get() reads a handler factory and a default handler from
 * its providers and lets ProvideModule.providesGooglePurchaseHandler choose, throwing
 * NullPointerException if the result is null. In the component, the factory comes from the builder
 * and may be null, and the default handler comes from PurchaseFlowHandlerFactory.getInstance().
 */
package sns.payments.purchase.flow.google;

import javax.inject.Provider;

import sns.payments.purchase.flow.google.internal.GooglePurchaseFlowDefaultHandler;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class GooglePurchaseHandlerFactory implements Factory<GooglePurchaseFlowHandler> {
  private final Provider<GooglePurchaseFlowHandler.Factory> factoryProvider;

  private final Provider<GooglePurchaseFlowDefaultHandler> defaultHandlerProvider;

  public GooglePurchaseHandlerFactory(
      Provider<GooglePurchaseFlowHandler.Factory> factoryProvider,
      Provider<GooglePurchaseFlowDefaultHandler> defaultHandlerProvider) {
    this.factoryProvider = factoryProvider;
    this.defaultHandlerProvider = defaultHandlerProvider;
  }

  @Override
  public GooglePurchaseFlowHandler get() {
    // Java evaluates both arguments on every call, so the default handler is fetched even when a
    // factory is supplied.
    return purchaseHandler(factoryProvider.get(), defaultHandlerProvider.get());
  }

  public static GooglePurchaseHandlerFactory create(
      Provider<GooglePurchaseFlowHandler.Factory> factoryProvider,
      Provider<GooglePurchaseFlowDefaultHandler> defaultHandlerProvider) {
    return new GooglePurchaseHandlerFactory(factoryProvider, defaultHandlerProvider);
  }

  public static GooglePurchaseFlowHandler purchaseHandler(
      GooglePurchaseFlowHandler.Factory factory, GooglePurchaseFlowDefaultHandler defaultHandler) {
    return Preconditions.checkNotNullFromProvides(GooglePurchaseFlowComponent.ProvideModule.INSTANCE.providesGooglePurchaseHandler(factory, defaultHandler));
  }
}
