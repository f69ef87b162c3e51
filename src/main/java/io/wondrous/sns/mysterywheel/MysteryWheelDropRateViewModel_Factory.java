/*
 * Builds MysteryWheelDropRateViewModel instances by passing a GiftsRepository from its provider to
 * the view model's constructor.
 */
package io.wondrous.sns.mysterywheel;

import io.wondrous.sns.data.GiftsRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class MysteryWheelDropRateViewModel_Factory implements Factory<MysteryWheelDropRateViewModel> {
  private final Provider<GiftsRepository> repoProvider;

  public MysteryWheelDropRateViewModel_Factory(Provider<GiftsRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public MysteryWheelDropRateViewModel get() {
    // Each get() makes a new view model. Any reuse has to be arranged by whoever holds this
    // factory.
    return newInstance(repoProvider.get());
  }

  public static MysteryWheelDropRateViewModel_Factory create(Provider<GiftsRepository> repoProvider) {
    return new MysteryWheelDropRateViewModel_Factory(repoProvider);
  }

  public static MysteryWheelDropRateViewModel newInstance(GiftsRepository repo) {
    // Static form for callers that already hold a repository, bypassing the provider.
    return new MysteryWheelDropRateViewModel(repo);
  }
}
