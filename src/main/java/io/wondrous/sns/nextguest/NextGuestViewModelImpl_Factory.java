/*
 * Builds NextGuestViewModelImpl objects for Dagger from three providers: the config repository,
 * the app specifics and the next guest nue preference. create stores the providers in a new
 * factory. get() reads all three in that order and passes them to newInstance, which calls the
 * constructor with the arguments in the same order.
 */
package io.wondrous.sns.nextguest;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.data.ConfigRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class NextGuestViewModelImpl_Factory implements Factory<NextGuestViewModelImpl> {
  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<SnsAppSpecifics> appSpecificsProvider;

  private final Provider<NextGuestNuePreference> nuePreferenceProvider;

  // Providers are kept without checks. They are only read when this factory's get() runs, so their
  // values are fetched lazily, once per request.
  public NextGuestViewModelImpl_Factory(Provider<ConfigRepository> configRepositoryProvider,
      Provider<SnsAppSpecifics> appSpecificsProvider,
      Provider<NextGuestNuePreference> nuePreferenceProvider) {
    this.configRepositoryProvider = configRepositoryProvider;
    this.appSpecificsProvider = appSpecificsProvider;
    this.nuePreferenceProvider = nuePreferenceProvider;
  }

  // No instance is kept, so each call yields a new view model built from what the providers return
  // at that moment.
  @Override
  public NextGuestViewModelImpl get() {
    return newInstance(configRepositoryProvider.get(), appSpecificsProvider.get(), nuePreferenceProvider.get());
  }

  public static NextGuestViewModelImpl_Factory create(
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<SnsAppSpecifics> appSpecificsProvider,
      Provider<NextGuestNuePreference> nuePreferenceProvider) {
    return new NextGuestViewModelImpl_Factory(configRepositoryProvider, appSpecificsProvider, nuePreferenceProvider);
  }

  public static NextGuestViewModelImpl newInstance(ConfigRepository configRepository,
      SnsAppSpecifics appSpecifics, NextGuestNuePreference nuePreference) {
    return new NextGuestViewModelImpl(configRepository, appSpecifics, nuePreference);
  }
}
