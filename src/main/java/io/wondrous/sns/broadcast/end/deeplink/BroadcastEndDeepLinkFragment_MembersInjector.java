/*
 * Sets four fields of a BroadcastEndDeepLinkFragment: its deep-link view model, a suggested view
 * model, an image loader and a navigation controller. injectMembers takes one value from each
 * provider and assigns it through the matching static setter. The order is view model, then
 * suggested view model, then image loader, then navigator.
 */
package io.wondrous.sns.broadcast.end.deeplink;

import com.selvetor.di.viewmodel.ViewModel;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.broadcast.end.SuggestedViewModel;
import io.wondrous.sns.util.navigation.NavigationController;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class BroadcastEndDeepLinkFragment_MembersInjector implements MembersInjector<BroadcastEndDeepLinkFragment> {
  /**
   * The providers are held and only queried in injectMembers, so each injection gets a fresh or a
   * shared instance depending on how the binding is scoped.
   */
  private final Provider<BroadcastEndDeepLinkViewModel> viewModelProvider;

  private final Provider<SuggestedViewModel> suggestedViewModelProvider;

  private final Provider<SnsImageLoader> snsImageLoaderProvider;

  private final Provider<NavigationController> navigatorProvider;

  public BroadcastEndDeepLinkFragment_MembersInjector(
      Provider<BroadcastEndDeepLinkViewModel> viewModelProvider,
      Provider<SuggestedViewModel> suggestedViewModelProvider,
      Provider<SnsImageLoader> snsImageLoaderProvider,
      Provider<NavigationController> navigatorProvider) {
    this.viewModelProvider = viewModelProvider;
    this.suggestedViewModelProvider = suggestedViewModelProvider;
    this.snsImageLoaderProvider = snsImageLoaderProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public void injectMembers(BroadcastEndDeepLinkFragment instance) {
    injectViewModel(instance, viewModelProvider.get());
    injectSuggestedViewModel(instance, suggestedViewModelProvider.get());
    injectSnsImageLoader(instance, snsImageLoaderProvider.get());
    injectNavigator(instance, navigatorProvider.get());
  }

  /**
   * Returns the injector typed as MembersInjector, so callers depend only on that interface.
   */
  public static MembersInjector<BroadcastEndDeepLinkFragment> create(
      Provider<BroadcastEndDeepLinkViewModel> viewModelProvider,
      Provider<SuggestedViewModel> suggestedViewModelProvider,
      Provider<SnsImageLoader> snsImageLoaderProvider,
      Provider<NavigationController> navigatorProvider) {
    return new BroadcastEndDeepLinkFragment_MembersInjector(viewModelProvider, suggestedViewModelProvider, snsImageLoaderProvider, navigatorProvider);
  }

  @ViewModel
  public static void injectViewModel(BroadcastEndDeepLinkFragment instance,
      BroadcastEndDeepLinkViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  @ViewModel
  public static void injectSuggestedViewModel(BroadcastEndDeepLinkFragment instance,
      SuggestedViewModel suggestedViewModel) {
    instance.suggestedViewModel = suggestedViewModel;
  }

  /**
   * These are plain field writes. The fields must be reachable from this package, and a null
   * argument is stored unchanged.
   */
  public static void injectSnsImageLoader(BroadcastEndDeepLinkFragment instance,
      SnsImageLoader snsImageLoader) {
    instance.snsImageLoader = snsImageLoader;
  }

  public static void injectNavigator(BroadcastEndDeepLinkFragment instance,
      NavigationController navigator) {
    instance.navigator = navigator;
  }
}
