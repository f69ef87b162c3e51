/*
 * Yields the SnsFeatures used by the purchase flow: get() reads a Context and an SnsFeatures from
 * two providers and lets ProvideModule.providesFeatures combine them into the result.
 */
package sns.payments.purchase.flow.google;

import android.content.Context;

import com.selvetor.sns.features.SnsFeatures;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class FeaturesFactory implements Factory<SnsFeatures> {
  private final Provider<Context> contextProvider;

  private final Provider<SnsFeatures> featuresProvider;

  public FeaturesFactory(Provider<Context> contextProvider, Provider<SnsFeatures> featuresProvider) {
    this.contextProvider = contextProvider;
    this.featuresProvider = featuresProvider;
  }

  @Override
  public SnsFeatures get() {
    // The incoming features may be null, because the component feeds them through
    // InstanceFactory.createNullable; only the module's result is checked, and a null there throws
    // NullPointerException.
    return features(contextProvider.get(), featuresProvider.get());
  }

  public static FeaturesFactory create(Provider<Context> contextProvider,
      Provider<SnsFeatures> featuresProvider) {
    return new FeaturesFactory(contextProvider, featuresProvider);
  }

  /**
   * Static path for callers that already hold both values.
   */
  public static SnsFeatures features(Context context, SnsFeatures features) {
    return Preconditions.checkNotNullFromProvides(GooglePurchaseFlowComponent.ProvideModule.INSTANCE.providesFeatures(context, features));
  }
}
