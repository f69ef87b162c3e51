/*
 * Chooses the GooglePurchaseFlowAuth for the flow: get() reads an optional auth factory and a
 * default auth from its providers and passes both to ProvideModule.providesGooglePurchaseAuth,
 * which produces the result; a null result throws NullPointerException.
 */
package sns.payments.purchase.flow.google;

import javax.inject.Provider;

import sns.payments.purchase.flow.google.internal.GooglePurchaseFlowDefaultAuth;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class GooglePurchaseAuthFactory implements Factory<GooglePurchaseFlowAuth> {
  /**
   * This provider can yield null, because the component wraps the builder's optional authFlow
   * value with createNullable.
   */
  private final Provider<GooglePurchaseFlowAuth.Factory> factoryProvider;

  private final Provider<GooglePurchaseFlowDefaultAuth> authProvider;

  public GooglePurchaseAuthFactory(Provider<GooglePurchaseFlowAuth.Factory> factoryProvider,
      Provider<GooglePurchaseFlowDefaultAuth> authProvider) {
    this.factoryProvider = factoryProvider;
    this.authProvider = authProvider;
  }

  @Override
  public GooglePurchaseFlowAuth get() {
    // Java evaluates both arguments on every call, so the default auth is requested even when a
    // factory is present.
    return purchaseAuth(factoryProvider.get(), authProvider.get());
  }

  public static GooglePurchaseAuthFactory create(
      Provider<GooglePurchaseFlowAuth.Factory> factoryProvider,
      Provider<GooglePurchaseFlowDefaultAuth> authProvider) {
    return new GooglePurchaseAuthFactory(factoryProvider, authProvider);
  }

  public static GooglePurchaseFlowAuth purchaseAuth(GooglePurchaseFlowAuth.Factory factory,
      GooglePurchaseFlowDefaultAuth defaultAuth) {
    return Preconditions.checkNotNullFromProvides(GooglePurchaseFlowComponent.ProvideModule.INSTANCE.providesGooglePurchaseAuth(factory, defaultAuth));
  }
}
