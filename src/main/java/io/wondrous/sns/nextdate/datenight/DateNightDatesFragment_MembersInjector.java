/*
 * Dagger members injector for DateNightDatesFragment that fills five fields on an existing
 * fragment: the view model factory, app specifics, image loader, mini profile manager and config
 * repository. It keeps one provider per field. injectMembers resolves each provider and passes the
 * value to the matching static inject method, which assigns that field. The static methods can
 * also be called on their own to set a single field, and create() builds the injector from the
 * five providers.
 */
package io.wondrous.sns.nextdate.datenight;

import androidx.lifecycle.ViewModelProvider;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.util.MiniProfileViewManager;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class DateNightDatesFragment_MembersInjector
    implements MembersInjector<DateNightDatesFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<SnsAppSpecifics> appSpecificsProvider;

  private final Provider<SnsImageLoader> imageLoaderProvider;

  private final Provider<MiniProfileViewManager> miniProfileManagerProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  /**
   * Providers are only stored here, and none is resolved until injectMembers runs.
   */
  public DateNightDatesFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SnsAppSpecifics> appSpecificsProvider,
      Provider<SnsImageLoader> imageLoaderProvider,
      Provider<MiniProfileViewManager> miniProfileManagerProvider,
      Provider<ConfigRepository> configRepositoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.appSpecificsProvider = appSpecificsProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.miniProfileManagerProvider = miniProfileManagerProvider;
    this.configRepositoryProvider = configRepositoryProvider;
  }

  public static MembersInjector<DateNightDatesFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SnsAppSpecifics> appSpecificsProvider,
      Provider<SnsImageLoader> imageLoaderProvider,
      Provider<MiniProfileViewManager> miniProfileManagerProvider,
      Provider<ConfigRepository> configRepositoryProvider) {
    return new DateNightDatesFragment_MembersInjector(
        viewModelFactoryProvider,
        appSpecificsProvider,
        imageLoaderProvider,
        miniProfileManagerProvider,
        configRepositoryProvider);
  }

  @Override
  public void injectMembers(DateNightDatesFragment instance) {
    // Fields are set in this fixed order with one provider call each. If a provider throws, the
    // fields after it stay unset.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectAppSpecifics(instance, appSpecificsProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
    injectMiniProfileManager(instance, miniProfileManagerProvider.get());
    injectConfigRepository(instance, configRepositoryProvider.get());
  }

  public static void injectViewModelFactory(
      DateNightDatesFragment instance, ViewModelProvider.Factory value) {
    // Each inject method is a plain field write, so every injected field must be non-private and
    // reachable from this package. A null value is stored as given.
    instance.viewModelFactory = value;
  }

  public static void injectAppSpecifics(DateNightDatesFragment instance, SnsAppSpecifics value) {
    instance.appSpecifics = value;
  }

  public static void injectImageLoader(DateNightDatesFragment instance, SnsImageLoader value) {
    instance.imageLoader = value;
  }

  public static void injectMiniProfileManager(
      DateNightDatesFragment instance, MiniProfileViewManager value) {
    instance.miniProfileManager = value;
  }

  public static void injectConfigRepository(
      DateNightDatesFragment instance, ConfigRepository value) {
    instance.configRepository = value;
  }
}
