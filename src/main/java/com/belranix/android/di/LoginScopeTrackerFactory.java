package com.belranix.android.di;

import javax.inject.Provider;

import com.belranix.android.utils.trackers.AnalyticsEventListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoginScopeTrackerFactory implements Factory {
  private final Provider<AnalyticsEventListener> analyticsEventListenerProvider;

  public LoginScopeTrackerFactory(
      Provider<AnalyticsEventListener> analyticsEventListenerProvider) {
    this.analyticsEventListenerProvider = analyticsEventListenerProvider;
  }

  /**
   * Passes the provider's listener through the module, which returns the tracker under the same
   * AnalyticsEventListener type.
   */
  @Override
  public AnalyticsEventListener get() {
    return provideLoginScopeTracker(analyticsEventListenerProvider.get());
  }

  public static LoginScopeTrackerFactory create(
      Provider<AnalyticsEventListener> analyticsEventListenerProvider) {
    return new LoginScopeTrackerFactory(analyticsEventListenerProvider);
  }

  /**
   * Input and output share the AnalyticsEventListener type, but the returned value need not be the
   * argument itself.
   */
  public static AnalyticsEventListener provideLoginScopeTracker(
      AnalyticsEventListener analyticsEventListener) {
    return Preconditions.checkNotNull(BelranixModule.Companion.providesLoginScopeTacker(analyticsEventListener));
  }
}
