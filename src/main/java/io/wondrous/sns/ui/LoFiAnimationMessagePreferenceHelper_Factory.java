/*
 * Creates LoFiAnimationMessagePreferenceHelper objects from Providers of SharedPreferences and
 * SnsClock. get() reads both Providers and calls newInstance, which constructs a new helper each
 * time.
 */
package io.wondrous.sns.ui;

import android.content.SharedPreferences;

import javax.inject.Provider;

import io.wondrous.sns.util.SnsClock;
import dagger.internal.Factory;

public final class LoFiAnimationMessagePreferenceHelper_Factory implements Factory<LoFiAnimationMessagePreferenceHelper> {

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<SnsClock> clockProvider;

  public LoFiAnimationMessagePreferenceHelper_Factory(
      Provider<SharedPreferences> preferencesProvider, Provider<SnsClock> clockProvider) {
    this.preferencesProvider = preferencesProvider;
    this.clockProvider = clockProvider;
  }

  /**
   * Returns a new factory on each call and holds the Providers without calling them.
   */
  public static LoFiAnimationMessagePreferenceHelper_Factory create(
      Provider<SharedPreferences> preferencesProvider, Provider<SnsClock> clockProvider) {
    return new LoFiAnimationMessagePreferenceHelper_Factory(preferencesProvider, clockProvider);
  }

  public static LoFiAnimationMessagePreferenceHelper newInstance(SharedPreferences preferences,
      SnsClock clock) {
    return new LoFiAnimationMessagePreferenceHelper(preferences, clock);
  }

  @Override
  public LoFiAnimationMessagePreferenceHelper get() {
    // Not cached: each call builds a new helper, while the Providers decide whether the
    // preferences and clock are shared.
    return newInstance(preferencesProvider.get(), clockProvider.get());
  }
}
