/*
 * Supplies SnsPurchaseComponent instances by resolving the data component and economy manager
 * providers on each get() and passing them to the module's provider method. That method can also
 * be reached directly through providePurchaseComponent. Nothing is cached, so each get() calls the
 * module again.
 */
package sns.match.boost;

import io.wondrous.sns.data.di.SnsDataComponent;

import javax.inject.Provider;

import sns.economy.RechargeFeature;
import sns.purchase.SnsPurchaseComponent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PurchaseComponentFactory implements Factory<SnsPurchaseComponent> {

  private final Provider<SnsDataComponent> dataComponentProvider;

  private final Provider<RechargeFeature> economyManagerProvider;

  public PurchaseComponentFactory(Provider<SnsDataComponent> dataComponentProvider,
      Provider<RechargeFeature> economyManagerProvider) {

    this.dataComponentProvider = dataComponentProvider;
    this.economyManagerProvider = economyManagerProvider;
  }

  @Override
  public SnsPurchaseComponent get() {
    return providePurchaseComponent(dataComponentProvider.get(), economyManagerProvider.get());
  }

  public static PurchaseComponentFactory create(Provider<SnsDataComponent> dataComponentProvider,
      Provider<RechargeFeature> economyManagerProvider) {

    return new PurchaseComponentFactory(dataComponentProvider, economyManagerProvider);
  }

  /**
   * A null returned by the module method raises NullPointerException here rather than being
   * returned to the caller.
   */
  public static SnsPurchaseComponent providePurchaseComponent(SnsDataComponent dataComponent,
      RechargeFeature economyManager) {

    return Preconditions.checkNotNullFromProvides(MatchBoostModule.providesSnsPurchaseComponent(dataComponent, economyManager));
  }
}
