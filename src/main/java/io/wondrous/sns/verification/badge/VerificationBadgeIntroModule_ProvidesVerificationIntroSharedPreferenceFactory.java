/*
 * Dagger factory that builds a VerificationBadgeIntroLastSeenPreference from SharedPreferences and
 * an SnsClock by calling VerificationBadgeIntroModule.providesVerificationIntroSharedPreference.
 * Both are taken from their providers on every get(), and no result is kept between calls.
 */
package io.wondrous.sns.verification.badge;

import android.content.SharedPreferences;

import javax.inject.Provider;

import io.wondrous.sns.util.SnsClock;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VerificationBadgeIntroModule_ProvidesVerificationIntroSharedPreferenceFactory implements Factory<VerificationBadgeIntroLastSeenPreference> {
  private final Provider<SharedPreferences> prefsProvider;

  private final Provider<SnsClock> clockProvider;

  public VerificationBadgeIntroModule_ProvidesVerificationIntroSharedPreferenceFactory(
      Provider<SharedPreferences> prefsProvider, Provider<SnsClock> clockProvider) {
    this.prefsProvider = prefsProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public VerificationBadgeIntroLastSeenPreference get() {
    // The preferences are resolved before the clock. Each call returns whatever the module builds
    // for that pair.
    return providesVerificationIntroSharedPreference(prefsProvider.get(), clockProvider.get());
  }

  public static VerificationBadgeIntroModule_ProvidesVerificationIntroSharedPreferenceFactory create(
      Provider<SharedPreferences> prefsProvider, Provider<SnsClock> clockProvider) {
    return new VerificationBadgeIntroModule_ProvidesVerificationIntroSharedPreferenceFactory(prefsProvider, clockProvider);
  }

  public static VerificationBadgeIntroLastSeenPreference providesVerificationIntroSharedPreference(
      SharedPreferences prefs, SnsClock clock) {
    // A null result from the module is turned into a NullPointerException here, so injection sites
    // never receive null.
    return Preconditions.checkNotNull(VerificationBadgeIntroModule.providesVerificationIntroSharedPreference(prefs, clock));
  }
}
