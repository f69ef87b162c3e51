/*
 * Builds LivePreviewManager objects for Dagger from five providers. get() asks each provider for a
 * value in constructor order (data component, Rx transformer, app specifics, start time
 * preference, features) and passes them to newInstance, which calls the constructor. Nothing is
 * cached here, so each get() builds a new manager; whether its dependencies are shared depends on
 * the providers.
 */
package io.wondrous.sns;

import com.selvetor.sns.features.SnsFeatures;

import io.wondrous.sns.data.di.SnsDataComponent;
import io.wondrous.sns.data.rx.RxTransformer;
import io.wondrous.sns.nextdate.NextDateLivePreviewNueStartTimePreference;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class LivePreviewManager_Factory implements Factory<LivePreviewManager> {
  private final Provider<SnsDataComponent> dataComponentProvider;

  private final Provider<RxTransformer> rxTransformerProvider;

  private final Provider<SnsAppSpecifics> appSpecificsProvider;

  private final Provider<NextDateLivePreviewNueStartTimePreference> startTimePreferenceProvider;

  private final Provider<SnsFeatures> featuresProvider;

  public LivePreviewManager_Factory(Provider<SnsDataComponent> dataComponentProvider,
      Provider<RxTransformer> rxTransformerProvider,
      Provider<SnsAppSpecifics> appSpecificsProvider,
      Provider<NextDateLivePreviewNueStartTimePreference> startTimePreferenceProvider,
      Provider<SnsFeatures> featuresProvider) {
    this.dataComponentProvider = dataComponentProvider;
    this.rxTransformerProvider = rxTransformerProvider;
    this.appSpecificsProvider = appSpecificsProvider;
    this.startTimePreferenceProvider = startTimePreferenceProvider;
    this.featuresProvider = featuresProvider;
  }

  public static LivePreviewManager_Factory create(
      Provider<SnsDataComponent> dataComponentProvider,
      Provider<RxTransformer> rxTransformerProvider,
      Provider<SnsAppSpecifics> appSpecificsProvider,
      Provider<NextDateLivePreviewNueStartTimePreference> startTimePreferenceProvider,
      Provider<SnsFeatures> featuresProvider) {
    // Only wraps the constructor; the providers are stored, not called, so no dependency is
    // created until get().
    return new LivePreviewManager_Factory(dataComponentProvider, rxTransformerProvider, appSpecificsProvider, startTimePreferenceProvider, featuresProvider);
  }

  /**
   * Builds a manager from values the caller already holds, skipping the providers; get() funnels
   * through here, so both paths use the same constructor call.
   */
  public static LivePreviewManager newInstance(SnsDataComponent dataComponent,
      RxTransformer rxTransformer, SnsAppSpecifics appSpecifics,
      NextDateLivePreviewNueStartTimePreference startTimePreference, SnsFeatures features) {
    return new LivePreviewManager(dataComponent, rxTransformer, appSpecifics, startTimePreference, features);
  }

  @Override
  public LivePreviewManager get() {
    // If any provider throws, construction stops and the exception reaches the caller of get().
    return newInstance(dataComponentProvider.get(), rxTransformerProvider.get(), appSpecificsProvider.get(), startTimePreferenceProvider.get(), featuresProvider.get());
  }
}
