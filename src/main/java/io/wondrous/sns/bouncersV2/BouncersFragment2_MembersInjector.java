/*
 * Fills the dependency fields of a BouncersFragment2 from seven providers. injectMembers takes one
 * value from each provider and assigns it. The image loader and view-model factory go through
 * AbsUserListFragment_MembersInjector's static setters, and the other five go through the static
 * setters in this class. The setters only write fields, so code that already holds a value can set
 * one field without any providers.
 */
package io.wondrous.sns.bouncersV2;

import androidx.lifecycle.ViewModelProvider;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.data.BouncerRepository;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.userslist.AbsUserListFragment_MembersInjector;
import io.wondrous.sns.util.MiniProfileViewManager;
import io.wondrous.sns.util.navigation.NavigationController;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class BouncersFragment2_MembersInjector implements MembersInjector<BouncersFragment2> {
  /**
   * There is one provider per injected field. Each is queried only when injectMembers runs, not
   * when the injector is built.
   */
  private final Provider<SnsImageLoader> imageLoaderProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<BouncerRepository> bouncerRepositoryProvider;

  private final Provider<NavigationController.Factory> navFactoryProvider;

  private final Provider<MiniProfileViewManager> miniProfileViewManagerProvider;

  private final Provider<SnsAppSpecifics> appSpecificsProvider;

  public BouncersFragment2_MembersInjector(Provider<SnsImageLoader> imageLoaderProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<BouncerRepository> bouncerRepositoryProvider,
      Provider<NavigationController.Factory> navFactoryProvider,
      Provider<MiniProfileViewManager> miniProfileViewManagerProvider,
      Provider<SnsAppSpecifics> appSpecificsProvider) {
    // The providers are stored as given and none is called here, so a provider that fails only
    // shows up when a fragment is injected.
    this.imageLoaderProvider = imageLoaderProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.bouncerRepositoryProvider = bouncerRepositoryProvider;
    this.navFactoryProvider = navFactoryProvider;
    this.miniProfileViewManagerProvider = miniProfileViewManagerProvider;
    this.appSpecificsProvider = appSpecificsProvider;
  }

  @Override
  public void injectMembers(BouncersFragment2 instance) {
    // These two fields are set through AbsUserListFragment_MembersInjector rather than through
    // this class, and the five fields set through this class's own setters follow them. This order
    // is fixed by these lines.
    AbsUserListFragment_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    AbsUserListFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectProfileRepository(instance, profileRepositoryProvider.get());
    injectBouncerRepository(instance, bouncerRepositoryProvider.get());
    injectNavFactory(instance, navFactoryProvider.get());
    injectMiniProfileViewManager(instance, miniProfileViewManagerProvider.get());
    injectAppSpecifics(instance, appSpecificsProvider.get());
  }

  /**
   * Does the same as the constructor, but returns the MembersInjector interface so callers depend
   * only on that type.
   */
  public static MembersInjector<BouncersFragment2> create(
      Provider<SnsImageLoader> imageLoaderProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<BouncerRepository> bouncerRepositoryProvider,
      Provider<NavigationController.Factory> navFactoryProvider,
      Provider<MiniProfileViewManager> miniProfileViewManagerProvider,
      Provider<SnsAppSpecifics> appSpecificsProvider) {
    return new BouncersFragment2_MembersInjector(imageLoaderProvider, viewModelFactoryProvider, profileRepositoryProvider, bouncerRepositoryProvider, navFactoryProvider, miniProfileViewManagerProvider, appSpecificsProvider);
  }

  /**
   * These setters assign straight to the fragment's fields with no null check, so a null argument
   * leaves the field null. They need those fields to be reachable from this package.
   */
  public static void injectProfileRepository(BouncersFragment2 instance,
      ProfileRepository profileRepository) {
    instance.profileRepository = profileRepository;
  }

  public static void injectBouncerRepository(BouncersFragment2 instance,
      BouncerRepository bouncerRepository) {
    instance.bouncerRepository = bouncerRepository;
  }

  public static void injectNavFactory(BouncersFragment2 instance,
      NavigationController.Factory navFactory) {
    instance.navFactory = navFactory;
  }

  public static void injectMiniProfileViewManager(BouncersFragment2 instance,
      MiniProfileViewManager miniProfileViewManager) {
    instance.miniProfileViewManager = miniProfileViewManager;
  }

  public static void injectAppSpecifics(BouncersFragment2 instance,
      SnsAppSpecifics appSpecifics) {
    instance.appSpecifics = appSpecifics;
  }
}
