/*
 * Fills the dependency fields of an AbsLiveFeedFragment under Dagger's MembersInjector contract.
 * It holds eight providers. injectMembers first sets the six fields inherited from
 * AbsLiveFeedUiFragment by calling the static setters of AbsLiveFeedUiFragment_MembersInjector,
 * then sets defaultViewHolderFactory and liveBroadcastNavigator through its own static setters.
 * The self-bounded type parameter T only shapes the signatures and is not checked at runtime.
 */
package io.wondrous.sns.feed2;

import androidx.lifecycle.ViewModelProvider;

import io.wondrous.sns.LiveFlags;
import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.streamerprofile.StreamerProfileViewManager;
import io.wondrous.sns.util.MiniProfileViewManager;
import io.wondrous.sns.util.navigation.LiveBroadcastNavigator;
import io.wondrous.sns.util.navigation.NavigationController;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class AbsLiveFeedFragment_MembersInjector<T extends AbsLiveFeedFragment<T>> implements MembersInjector {
  /**
   * Each field holds one provider per injected field. injectMembers reads these providers in
   * declaration order.
   */
  private final Provider<SnsAppSpecifics> appSpecificsProvider;

  private final Provider<NavigationController.Factory> navFactoryProvider;

  private final Provider<MiniProfileViewManager> miniProfileManagerProvider;

  private final Provider<StreamerProfileViewManager> streamerProfileManagerProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<LiveFlags> liveFlagsProvider;

  private final Provider<LiveFeedViewHolder.Factory> defaultViewHolderFactoryProvider;

  private final Provider<LiveBroadcastNavigator> liveBroadcastNavigatorProvider;

  public AbsLiveFeedFragment_MembersInjector(Provider<SnsAppSpecifics> appSpecificsProvider,
      Provider<NavigationController.Factory> navFactoryProvider,
      Provider<MiniProfileViewManager> miniProfileManagerProvider,
      Provider<StreamerProfileViewManager> streamerProfileManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<LiveFlags> liveFlagsProvider,
      Provider<LiveFeedViewHolder.Factory> defaultViewHolderFactoryProvider,
      Provider<LiveBroadcastNavigator> liveBroadcastNavigatorProvider) {
    this.appSpecificsProvider = appSpecificsProvider;
    this.navFactoryProvider = navFactoryProvider;
    this.miniProfileManagerProvider = miniProfileManagerProvider;
    this.streamerProfileManagerProvider = streamerProfileManagerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.liveFlagsProvider = liveFlagsProvider;
    this.defaultViewHolderFactoryProvider = defaultViewHolderFactoryProvider;
    this.liveBroadcastNavigatorProvider = liveBroadcastNavigatorProvider;
  }

  /**
   * Same eight providers in the same order as the constructor. It returns the raw MembersInjector
   * type, so callers get no compile-time check of the fragment type.
   */
  public static <T extends AbsLiveFeedFragment<T>> MembersInjector create(
      Provider<SnsAppSpecifics> appSpecificsProvider, Provider<NavigationController.Factory> navFactoryProvider,
      Provider<MiniProfileViewManager> miniProfileManagerProvider,
      Provider<StreamerProfileViewManager> streamerProfileManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<LiveFlags> liveFlagsProvider,
      Provider<LiveFeedViewHolder.Factory> defaultViewHolderFactoryProvider,
      Provider<LiveBroadcastNavigator> liveBroadcastNavigatorProvider) {
    return new AbsLiveFeedFragment_MembersInjector<>(appSpecificsProvider, navFactoryProvider, miniProfileManagerProvider, streamerProfileManagerProvider, viewModelFactoryProvider, liveFlagsProvider, defaultViewHolderFactoryProvider, liveBroadcastNavigatorProvider);
  }

  /**
   * Static and needs no providers, so a caller with a value already in hand can set just this
   * field.
   */
  public static <T extends AbsLiveFeedFragment<T>> void injectDefaultViewHolderFactory(
      AbsLiveFeedFragment<T> instance, LiveFeedViewHolder.Factory defaultViewHolderFactory) {
    instance.defaultViewHolderFactory = defaultViewHolderFactory;
  }

  public static <T extends AbsLiveFeedFragment<T>> void injectLiveBroadcastNavigator(
      AbsLiveFeedFragment<T> instance, LiveBroadcastNavigator liveBroadcastNavigator) {
    instance.liveBroadcastNavigator = liveBroadcastNavigator;
  }

  /**
   * Casts to the raw AbsLiveFeedFragment type, so any other object throws ClassCastException.
   */
  public void injectMembers(Object instance) {
    injectMembers((AbsLiveFeedFragment) instance);
  }

  public void injectMembers(AbsLiveFeedFragment<T> instance) {
    // The inherited fields are set first, through AbsLiveFeedUiFragment_MembersInjector's setters
    // rather than copies of them. A field added to that injector therefore also needs a provider
    // and a call in this class. Every provider is asked again on each injection. If one throws,
    // the fields before it stay set and the fields after it stay unset.
    AbsLiveFeedUiFragment_MembersInjector.injectAppSpecifics(instance, appSpecificsProvider.get());
    AbsLiveFeedUiFragment_MembersInjector.injectNavFactory(instance, navFactoryProvider.get());
    AbsLiveFeedUiFragment_MembersInjector.injectMiniProfileManager(instance, miniProfileManagerProvider.get());
    AbsLiveFeedUiFragment_MembersInjector.injectStreamerProfileManager(instance, streamerProfileManagerProvider.get());
    AbsLiveFeedUiFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    AbsLiveFeedUiFragment_MembersInjector.injectLiveFlags(instance, liveFlagsProvider.get());
    // This class's own two fields are written last, after all inherited ones are in place.
    injectDefaultViewHolderFactory(instance, defaultViewHolderFactoryProvider.get());
    injectLiveBroadcastNavigator(instance, liveBroadcastNavigatorProvider.get());
  }
}
