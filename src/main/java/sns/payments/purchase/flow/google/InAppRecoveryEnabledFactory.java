/*
 * Turns a possibly null Boolean flag into the boolean that ProvideModule returns, and boxes it
 * back so it fits Provider<Boolean>.
 */
package sns.payments.purchase.flow.google;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class InAppRecoveryEnabledFactory implements Factory<Boolean> {
  private final Provider<Boolean> enabledProvider;

  public InAppRecoveryEnabledFactory(Provider<Boolean> enabledProvider) {
    this.enabledProvider = enabledProvider;
  }

  @Override
  public Boolean get() {
    return Boolean.valueOf(inAppRecoveryEnabled(enabledProvider.get()));
  }

  public static InAppRecoveryEnabledFactory create(Provider<Boolean> enabledProvider) {
    return new InAppRecoveryEnabledFactory(enabledProvider);
  }

  /**
   * The result is a primitive boolean and cannot be null, so there is no check; a null input is
   * passed to the module unchanged.
   */
  public static boolean inAppRecoveryEnabled(Boolean enabled) {
    return GooglePurchaseFlowComponent.ProvideModule.INSTANCE.providesInAppRecoveryEnabled(enabled);
  }
}
