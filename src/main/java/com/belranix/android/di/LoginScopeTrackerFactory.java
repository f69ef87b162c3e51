package com.belranix.android.di;

import javax.inject.Provider;

import com.belranix.android.utils.trackers.AnalyticsEventListener;
import com.belranix.android.utils.trackers.LoginScopeCorrelationHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoginScopeTrackerFactory implements Factory {
  private final Provider<LoginScopeCorrelationHelper> analyticsEventListenerProvider;

  public LoginScopeTrackerFactory(
      Provider<LoginScopeCorrelationHelper> analyticsEventListenerProvider) {
    this.analyticsEventListenerProvider = analyticsEventListenerProvider;
  }

  /**
   * Passes the provider's login scope helper through the module, which returns it as the tracker
   * under the AnalyticsEventListener type.
   */
  @Override
  public AnalyticsEventListener get() {
    return provideLoginScopeTracker(analyticsEventListenerProvider.get());
  }

  public static LoginScopeTrackerFactory create(
      Provider<LoginScopeCorrelationHelper> analyticsEventListenerProvider) {
    return new LoginScopeTrackerFactory(analyticsEventListenerProvider);
  }

  /**
   * The login scope helper goes in and the tracker comes out as an AnalyticsEventListener; the
   * returned value need not be the argument itself.
   */
  public static AnalyticsEventListener provideLoginScopeTracker(
      LoginScopeCorrelationHelper analyticsEventListener) {
    return Preconditions.checkNotNull(BelranixModule.Companion.providesLoginScopeTacker(analyticsEventListener));
  }
}
