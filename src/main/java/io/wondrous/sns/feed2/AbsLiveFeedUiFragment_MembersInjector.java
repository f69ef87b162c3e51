/*
 * Sets the six dependency fields declared for AbsLiveFeedUiFragment under Dagger's MembersInjector
 * contract. The constructor stores one provider per field. injectMembers reads each provider once
 * and writes its value through a public static setter. AbsLiveFeedFragment_MembersInjector calls
 * these same static setters for its inherited fields, so they must keep being public, static and
 * shaped as they are now.
 */
package io.wondrous.sns.feed2;

import androidx.lifecycle.ViewModelProvider;

import io.wondrous.sns.LiveFlags;
import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.streamerprofile.StreamerProfileViewManager;
import io.wondrous.sns.util.MiniProfileViewManager;
import io.wondrous.sns.util.navigation.NavigationController;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class AbsLiveFeedUiFragment_MembersInjector<T extends AbsLiveFeedUiFragment<T>> implements MembersInjector {
  /**
   * One provider per field, stored once and asked again on every injection.
   */
  private final Provider<SnsAppSpecifics> appSpecificsProvider;

  private final Provider<NavigationController.Factory> navFactoryProvider;

  private final Provider<MiniProfileViewManager> miniProfileManagerProvider;

  private final Provider<StreamerProfileViewManager> streamerProfileManagerProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<LiveFlags> liveFlagsProvider;

  public AbsLiveFeedUiFragment_MembersInjector(Provider<SnsAppSpecifics> appSpecificsProvider,
      Provider<NavigationController.Factory> navFactoryProvider,
      Provider<MiniProfileViewManager> miniProfileManagerProvider,
      Provider<StreamerProfileViewManager> streamerProfileManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<LiveFlags> liveFlagsProvider) {
    this.appSpecificsProvider = appSpecificsProvider;
    this.navFactoryProvider = navFactoryProvider;
    this.miniProfileManagerProvider = miniProfileManagerProvider;
    this.streamerProfileManagerProvider = streamerProfileManagerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.liveFlagsProvider = liveFlagsProvider;
  }

  /**
   * Takes the same six providers in the same order as the constructor, and returns the raw
   * MembersInjector type.
   */
  public static <T extends AbsLiveFeedUiFragment<T>> MembersInjector create(
      Provider<SnsAppSpecifics> appSpecificsProvider, Provider<NavigationController.Factory> navFactoryProvider,
      Provider<MiniProfileViewManager> miniProfileManagerProvider,
      Provider<StreamerProfileViewManager> streamerProfileManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<LiveFlags> liveFlagsProvider) {
    return new AbsLiveFeedUiFragment_MembersInjector<>(appSpecificsProvider, navFactoryProvider, miniProfileManagerProvider, streamerProfileManagerProvider, viewModelFactoryProvider, liveFlagsProvider);
  }

  /**
   * Each setter writes the fragment field directly, so these fields must stay visible from this
   * package. The setters do no null checks.
   */
  public static <T extends AbsLiveFeedUiFragment<T>> void injectAppSpecifics(
      AbsLiveFeedUiFragment<T> instance, SnsAppSpecifics appSpecifics) {
    instance.appSpecifics = appSpecifics;
  }

  public static <T extends AbsLiveFeedUiFragment<T>> void injectLiveFlags(
      AbsLiveFeedUiFragment<T> instance, LiveFlags liveFlags) {
    instance.liveFlags = liveFlags;
  }

  public static <T extends AbsLiveFeedUiFragment<T>> void injectMiniProfileManager(
      AbsLiveFeedUiFragment<T> instance, MiniProfileViewManager miniProfileManager) {
    instance.miniProfileManager = miniProfileManager;
  }

  public static <T extends AbsLiveFeedUiFragment<T>> void injectNavFactory(
      AbsLiveFeedUiFragment<T> instance, NavigationController.Factory navFactory) {
    instance.navFactory = navFactory;
  }

  public static <T extends AbsLiveFeedUiFragment<T>> void injectStreamerProfileManager(
      AbsLiveFeedUiFragment<T> instance, StreamerProfileViewManager streamerProfileManager) {
    instance.streamerProfileManager = streamerProfileManager;
  }

  public static <T extends AbsLiveFeedUiFragment<T>> void injectViewModelFactory(
      AbsLiveFeedUiFragment<T> instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * Casts to the raw AbsLiveFeedUiFragment type, so passing any other object throws
   * ClassCastException.
   */
  public void injectMembers(Object instance) {
    injectMembers((AbsLiveFeedUiFragment) instance);
  }

  /**
   * Uses the same order as the inherited part of AbsLiveFeedFragment_MembersInjector:
   * appSpecifics, navFactory, the two managers, viewModelFactory, then liveFlags. If a provider
   * throws partway, the earlier fields keep their new values and the later ones are not touched.
   */
  public void injectMembers(AbsLiveFeedUiFragment<T> instance) {
    injectAppSpecifics(instance, appSpecificsProvider.get());
    injectNavFactory(instance, navFactoryProvider.get());
    injectMiniProfileManager(instance, miniProfileManagerProvider.get());
    injectStreamerProfileManager(instance, streamerProfileManagerProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectLiveFlags(instance, liveFlagsProvider.get());
  }
}
