/*
 * Produces the SnsFeatures for recharge by passing a Context and an incoming SnsFeatures to the
 * recharge provide module's providesFeatures. get resolves both providers on every call, context
 * first, and routes through provideFeatures, which turns a null module result into a
 * NullPointerException. No result is cached.
 */
package sns.payments.google.recharge;

import android.content.Context;

import com.selvetor.sns.features.SnsFeatures;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RechargeFeaturesFactory implements Factory<SnsFeatures> {
  private final Provider<Context> contextProvider;

  private final Provider<SnsFeatures> featuresProvider;

  public RechargeFeaturesFactory(Provider<Context> contextProvider,
      Provider<SnsFeatures> featuresProvider) {
    this.contextProvider = contextProvider;
    this.featuresProvider = featuresProvider;
  }

  public static RechargeFeaturesFactory create(Provider<Context> contextProvider,
      Provider<SnsFeatures> featuresProvider) {
    return new RechargeFeaturesFactory(contextProvider, featuresProvider);
  }

  /**
   * Can be called directly when both values are already at hand, bypassing the providers.
   */
  public static SnsFeatures provideFeatures(Context appContext, SnsFeatures features) {
    return Preconditions.checkNotNullFromProvides(GoogleRechargeComponent.ProvideModule.INSTANCE
        .providesFeatures(appContext, features));
  }

  @Override
  public SnsFeatures get() {
    return provideFeatures(contextProvider.get(), featuresProvider.get());
  }
}
