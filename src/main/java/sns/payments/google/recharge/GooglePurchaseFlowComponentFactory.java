/*
 * Builds a GooglePurchaseFlowComponent on demand by pulling six dependencies from their providers
 * and handing them to the recharge provide module. The constructor and create only store the
 * providers. get resolves each one in a fixed order and delegates to the static
 * providePurchaseFlowComponent, which callers that already hold the values can also use. Nothing
 * is cached, so every get asks every provider again and calls the module again.
 */
package sns.payments.google.recharge;

import android.content.Context;

import com.selvetor.sns.features.SnsFeatures;

import io.wondrous.sns.data.di.SnsDataComponent;
import io.wondrous.sns.logger.SnsLogger;

import javax.inject.Provider;

import sns.economy.RechargeFeature;
import sns.payments.google.billing.SnsGoogleBilling;
import sns.payments.purchase.flow.google.GooglePurchaseFlowComponent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GooglePurchaseFlowComponentFactory implements Factory<GooglePurchaseFlowComponent> {
  private final Provider<Context> contextProvider;

  private final Provider<SnsDataComponent> dataComponentProvider;

  private final Provider<SnsGoogleBilling> billingProvider;

  private final Provider<RechargeFeature> economyManagerProvider;

  private final Provider<SnsLogger> loggerProvider;

  private final Provider<SnsFeatures> featuresProvider;

  public GooglePurchaseFlowComponentFactory(Provider<Context> contextProvider,
      Provider<SnsDataComponent> dataComponentProvider,
      Provider<SnsGoogleBilling> billingProvider,
      Provider<RechargeFeature> economyManagerProvider, Provider<SnsLogger> loggerProvider,
      Provider<SnsFeatures> featuresProvider) {
    this.contextProvider = contextProvider;
    this.dataComponentProvider = dataComponentProvider;
    this.billingProvider = billingProvider;
    this.economyManagerProvider = economyManagerProvider;
    this.loggerProvider = loggerProvider;
    this.featuresProvider = featuresProvider;
  }

  /**
   * Takes arguments in the same order as the constructor and only forwards them, with no null
   * checks, so a missing provider fails later when get calls it.
   */
  public static GooglePurchaseFlowComponentFactory create(Provider<Context> contextProvider,
      Provider<SnsDataComponent> dataComponentProvider,
      Provider<SnsGoogleBilling> billingProvider,
      Provider<RechargeFeature> economyManagerProvider, Provider<SnsLogger> loggerProvider,
      Provider<SnsFeatures> featuresProvider) {
    return new GooglePurchaseFlowComponentFactory(contextProvider, dataComponentProvider, billingProvider, economyManagerProvider, loggerProvider, featuresProvider);
  }

  /**
   * Wraps the module call so that a null result throws NullPointerException at once rather than
   * reaching the caller.
   */
  public static GooglePurchaseFlowComponent providePurchaseFlowComponent(Context appContext,
      SnsDataComponent dataComponent, SnsGoogleBilling billing, RechargeFeature economyManager,
      SnsLogger logger, SnsFeatures features) {
    return Preconditions.checkNotNullFromProvides(GoogleRechargeComponent.ProvideModule.INSTANCE
        .providesGooglePurchaseComponent(appContext, dataComponent, billing, economyManager, logger, features));
  }

  @Override
  public GooglePurchaseFlowComponent get() {
    // Reads the providers left to right, context first and features last, to match the parameter
    // order of providePurchaseFlowComponent.
    return providePurchaseFlowComponent(contextProvider.get(), dataComponentProvider.get(), billingProvider.get(), economyManagerProvider.get(), loggerProvider.get(), featuresProvider.get());
  }
}
