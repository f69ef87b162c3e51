/*
 * Dagger members injector that fills seven fields of a LivePreviewFragment from providers supplied
 * at construction. create builds it from the same providers, and injectMembers calls get() on each
 * provider at every injection and passes the value to a static inject method that assigns the
 * matching field directly. The static methods can also be called on their own to set a single
 * field, which requires the fragment's fields to be reachable from this package.
 */
package io.wondrous.sns;

import androidx.lifecycle.ViewModelProvider;

import io.wondrous.sns.broadcast.service.StreamingServiceProviderFactory;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.tracker.SnsTracker;
import io.wondrous.sns.util.navigation.NavigationController;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * Holds providers rather than values, so each injectMembers call obtains its values at injection
 * time.
 */
public final class LivePreviewFragment_MembersInjector implements MembersInjector<LivePreviewFragment> {
  private final Provider<SnsAppSpecifics> appSpecificsProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<SnsTracker> trackerProvider;

  private final Provider<StreamingServiceProviderFactory> serviceProviderFactoryProvider;

  private final Provider<SnsImageLoader> imageLoaderProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<NavigationController.Factory> navFactoryProvider;

  public LivePreviewFragment_MembersInjector(Provider<SnsAppSpecifics> appSpecificsProvider,
      Provider<ConfigRepository> configRepositoryProvider, Provider<SnsTracker> trackerProvider,
      Provider<StreamingServiceProviderFactory> serviceProviderFactoryProvider,
      Provider<SnsImageLoader> imageLoaderProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<NavigationController.Factory> navFactoryProvider) {
    this.appSpecificsProvider = appSpecificsProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.trackerProvider = trackerProvider;
    this.serviceProviderFactoryProvider = serviceProviderFactoryProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.navFactoryProvider = navFactoryProvider;
  }

  /**
   * Factory equivalent to the constructor, taking the providers in the same order.
   */
  public static MembersInjector<LivePreviewFragment> create(
      Provider<SnsAppSpecifics> appSpecificsProvider,
      Provider<ConfigRepository> configRepositoryProvider, Provider<SnsTracker> trackerProvider,
      Provider<StreamingServiceProviderFactory> serviceProviderFactoryProvider,
      Provider<SnsImageLoader> imageLoaderProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<NavigationController.Factory> navFactoryProvider) {
    return new LivePreviewFragment_MembersInjector(appSpecificsProvider, configRepositoryProvider, trackerProvider, serviceProviderFactoryProvider, imageLoaderProvider, viewModelFactoryProvider, navFactoryProvider);
  }

  /**
   * Plain field assignment with no null check, so a null value is stored as is.
   */
  public static void injectAppSpecifics(LivePreviewFragment instance,
      SnsAppSpecifics appSpecifics) {
    instance.appSpecifics = appSpecifics;
  }

  public static void injectConfigRepository(LivePreviewFragment instance,
      ConfigRepository configRepository) {
    instance.configRepository = configRepository;
  }

  public static void injectTracker(LivePreviewFragment instance, SnsTracker tracker) {
    instance.tracker = tracker;
  }

  public static void injectServiceProviderFactory(LivePreviewFragment instance,
      StreamingServiceProviderFactory serviceProviderFactory) {
    instance.serviceProviderFactory = serviceProviderFactory;
  }

  public static void injectImageLoader(LivePreviewFragment instance, SnsImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectViewModelFactory(LivePreviewFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectNavFactory(LivePreviewFragment instance,
      NavigationController.Factory navFactory) {
    instance.navFactory = navFactory;
  }

  /**
   * Fields are set in a fixed order, one per provider; if a provider's get() throws, the fields
   * after it stay unset.
   */
  @Override
  public void injectMembers(LivePreviewFragment instance) {
    injectAppSpecifics(instance, appSpecificsProvider.get());
    injectConfigRepository(instance, configRepositoryProvider.get());
    injectTracker(instance, trackerProvider.get());
    injectServiceProviderFactory(instance, serviceProviderFactoryProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectNavFactory(instance, navFactoryProvider.get());
  }
}
