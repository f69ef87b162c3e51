/*
 * Supplies PreviousSearchResultsViewModel to Dagger. On each get call it reads a profile
 * repository and an Rx transformer from its two providers and passes them, in that order, to the
 * view model's constructor.
 */
package io.wondrous.sns.streamersearch;

import io.wondrous.sns.data.SnsProfileRepository;
import io.wondrous.sns.data.rx.RxTransformer;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PreviousSearchResultsViewModel_Factory implements Factory<PreviousSearchResultsViewModel> {
  private final Provider<SnsProfileRepository> mSnsProfileRepositoryProvider;

  private final Provider<RxTransformer> rxTransformerProvider;

  public PreviousSearchResultsViewModel_Factory(
      Provider<SnsProfileRepository> mSnsProfileRepositoryProvider,
      Provider<RxTransformer> rxTransformerProvider) {
    this.mSnsProfileRepositoryProvider = mSnsProfileRepositoryProvider;
    this.rxTransformerProvider = rxTransformerProvider;
  }

  @Override
  public PreviousSearchResultsViewModel get() {
    // Calls get on both providers every time, so each request builds a fresh view model.
    return new PreviousSearchResultsViewModel(mSnsProfileRepositoryProvider.get(), rxTransformerProvider.get());
  }

  /**
   * Only wraps the providers; no dependency is resolved until get runs.
   */
  public static Factory<PreviousSearchResultsViewModel> create(
      Provider<SnsProfileRepository> mSnsProfileRepositoryProvider,
      Provider<RxTransformer> rxTransformerProvider) {
    return new PreviousSearchResultsViewModel_Factory(mSnsProfileRepositoryProvider, rxTransformerProvider);
  }
}
