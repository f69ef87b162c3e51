/*
 * Dagger members injector for RequestPermissionsFragment: it holds one provider per injected field
 * and, when injectMembers runs, takes a value from each provider and writes it straight into the
 * fragment's package-private field. Each static inject method sets exactly one field and can be
 * called on its own.
 */
package io.wondrous.sns.util.permissions;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.tracking.PermissionTracker;
import io.wondrous.sns.util.navigation.NavigationController;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class RequestPermissionsFragment_MembersInjector implements MembersInjector<RequestPermissionsFragment> {
  private final Provider<SnsAppSpecifics> mAppSpecificsProvider;

  private final Provider<NavigationController.Factory> mNavFactoryProvider;

  private final Provider<ConfigRepository> mConfigRepositoryProvider;

  private final Provider<PermissionTracker> pTrackerProvider;

  /**
   * Providers are only stored here; no instance is obtained until injectMembers runs.
   */
  public RequestPermissionsFragment_MembersInjector(
      Provider<SnsAppSpecifics> mAppSpecificsProvider,
      Provider<NavigationController.Factory> mNavFactoryProvider,
      Provider<ConfigRepository> mConfigRepositoryProvider,
      Provider<PermissionTracker> pTrackerProvider) {
    this.mAppSpecificsProvider = mAppSpecificsProvider;
    this.mNavFactoryProvider = mNavFactoryProvider;
    this.mConfigRepositoryProvider = mConfigRepositoryProvider;
    this.pTrackerProvider = pTrackerProvider;
  }

  public static MembersInjector<RequestPermissionsFragment> create(
      Provider<SnsAppSpecifics> mAppSpecificsProvider,
      Provider<NavigationController.Factory> mNavFactoryProvider,
      Provider<ConfigRepository> mConfigRepositoryProvider,
      Provider<PermissionTracker> pTrackerProvider) {
    return new RequestPermissionsFragment_MembersInjector(mAppSpecificsProvider, mNavFactoryProvider, mConfigRepositoryProvider, pTrackerProvider);
  }

  @Override
  public void injectMembers(RequestPermissionsFragment instance) {
    // Each provider's get is called once per injection, in the order app specifics, navigation
    // factory, config repository, tracker; whether a value is new or shared depends on that
    // provider's binding.
    injectMAppSpecifics(instance, mAppSpecificsProvider.get());
    injectMNavFactory(instance, mNavFactoryProvider.get());
    injectMConfigRepository(instance, mConfigRepositoryProvider.get());
    injectPTracker(instance, pTrackerProvider.get());
  }

  /**
   * Plain field assignment, which compiles because the target fields are package-private and this
   * class is in the same package.
   */
  public static void injectMAppSpecifics(RequestPermissionsFragment instance,
      SnsAppSpecifics mAppSpecifics) {
    instance.mAppSpecifics = mAppSpecifics;
  }

  public static void injectMNavFactory(RequestPermissionsFragment instance,
      NavigationController.Factory mNavFactory) {
    instance.mNavFactory = mNavFactory;
  }

  public static void injectMConfigRepository(RequestPermissionsFragment instance,
      ConfigRepository mConfigRepository) {
    instance.mConfigRepository = mConfigRepository;
  }

  public static void injectPTracker(RequestPermissionsFragment instance, PermissionTracker pTracker) {
    instance.pTracker = pTracker;
  }
}
