/*
 * Builds SnsProfileMiniViewModel instances from the mini-profile arguments and a profile data
 * source. get asks both providers and passes their values to newInstance, which calls the
 * constructor. Nothing is cached, so each get call produces a new view model.
 */
package io.wondrous.sns.profile.modular.modules.mini;

import io.wondrous.sns.profile.source.SnsProfileDataSource;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SnsProfileMiniViewModel_Factory implements Factory<SnsProfileMiniViewModel> {
  private final Provider<SnsProfileMiniArgs> paramsProvider;

  private final Provider<SnsProfileDataSource> sourceProvider;

  public SnsProfileMiniViewModel_Factory(Provider<SnsProfileMiniArgs> paramsProvider,
      Provider<SnsProfileDataSource> sourceProvider) {
    this.paramsProvider = paramsProvider;
    this.sourceProvider = sourceProvider;
  }

  @Override
  public SnsProfileMiniViewModel get() {
    // The arguments provider is asked before the source, in the order of the constructor's
    // parameters.
    return newInstance(paramsProvider.get(), sourceProvider.get());
  }

  public static SnsProfileMiniViewModel_Factory create(Provider<SnsProfileMiniArgs> paramsProvider,
      Provider<SnsProfileDataSource> sourceProvider) {
    return new SnsProfileMiniViewModel_Factory(paramsProvider, sourceProvider);
  }

  public static SnsProfileMiniViewModel newInstance(SnsProfileMiniArgs params,
      SnsProfileDataSource source) {
    return new SnsProfileMiniViewModel(params, source);
  }
}
