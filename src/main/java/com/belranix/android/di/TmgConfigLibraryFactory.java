/*
 * Dagger factory that builds TmgConfigLibrary from a TmgApiLibrary and an SnsTracker, both taken
 * from injected providers on each get() and passed in that order to the TMG API module's
 * providesTmgConfig. A null result throws NullPointerException, and nothing is kept between calls.
 */
package com.belranix.android.di;

import com.selvetor.config.TmgConfigLibrary;

import io.wondrous.sns.api.tmg.TmgApiLibrary;
import io.wondrous.sns.tracker.SnsTracker;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgConfigLibraryFactory implements Factory {
  private final Provider<TmgApiLibrary> apiProvider;

  private final Provider<SnsTracker> snsTrackerProvider;

  public TmgConfigLibraryFactory(Provider<TmgApiLibrary> apiProvider,
      Provider<SnsTracker> snsTrackerProvider) {
    this.apiProvider = apiProvider;
    this.snsTrackerProvider = snsTrackerProvider;
  }

  @Override
  public TmgConfigLibrary get() {
    // The API library is resolved before the tracker, as Java evaluates arguments left to right.
    return provideTmgConfig(apiProvider.get(), snsTrackerProvider.get());
  }

  public static TmgConfigLibraryFactory create(Provider<TmgApiLibrary> apiProvider,
      Provider<SnsTracker> snsTrackerProvider) {
    return new TmgConfigLibraryFactory(apiProvider, snsTrackerProvider);
  }

  /**
   * Static form for callers that already hold both dependencies; the module's result goes through
   * Preconditions.checkNotNull.
   */
  public static TmgConfigLibrary provideTmgConfig(TmgApiLibrary api, SnsTracker snsTracker) {
    return Preconditions.checkNotNull(TmgApiModule.Companion.providesTmgConfig(api, snsTracker));
  }
}
