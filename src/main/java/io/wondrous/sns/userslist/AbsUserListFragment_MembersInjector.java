/*
 * Fills a user-list fragment's injected fields from three providers. injectMembers takes one value
 * from each provider on every call. It writes the theme through the themed-fragment injector, then
 * writes the image loader and the search hint through the static setters here. Those setters can
 * also be called on their own to set a single field.
 */
package io.wondrous.sns.userslist;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.data.model.userslist.AbsUserListItem;
import io.wondrous.sns.theme.SnsTheme;
import io.wondrous.sns.theme.SnsThemedFragment_MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

import dagger.MembersInjector;

public final class AbsUserListFragment_MembersInjector<T extends AbsUserListFragment<T, U>, U extends AbsUserListItem> implements MembersInjector {
  private final Provider<SnsTheme> snsThemeProvider;

  private final Provider<SnsImageLoader> imageLoaderProvider;

  private final Provider<String> searchHintStringProvider;

  public AbsUserListFragment_MembersInjector(
      Provider<SnsTheme> snsThemeProvider,
      Provider<SnsImageLoader> imageLoaderProvider,
      Provider<String> searchHintStringProvider) {
    this.snsThemeProvider = snsThemeProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.searchHintStringProvider = searchHintStringProvider;
  }

  public static <T extends AbsUserListFragment<T, U>, U extends AbsUserListItem> MembersInjector create(
      Provider<SnsTheme> snsThemeProvider,
      Provider<SnsImageLoader> imageLoaderProvider,
      Provider<String> searchHintStringProvider) {
    return new AbsUserListFragment_MembersInjector<T, U>(snsThemeProvider, imageLoaderProvider, searchHintStringProvider);
  }

  /**
   * This untyped entry point casts to AbsUserListFragment, so any other kind of instance throws
   * ClassCastException.
   */
  @Override
  public void injectMembers(Object instance) {
    injectMembers((AbsUserListFragment) instance);
  }

  /**
   * Each provider's get() is called on every injection, in the order theme, image loader, search
   * hint. Whether a new instance comes back depends on the provider.
   */
  public void injectMembers(AbsUserListFragment<T, U> fragment) {
    SnsThemedFragment_MembersInjector.injectSnsTheme(fragment, snsThemeProvider.get());
    injectImageLoader(fragment, imageLoaderProvider.get());
    injectSearchHintString(fragment, searchHintStringProvider.get());
  }

  public static <T extends AbsUserListFragment<T, U>, U extends AbsUserListItem> void injectImageLoader(
      AbsUserListFragment<T, U> instance, SnsImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  /**
   * The qualifier ties this string to the binding named "search_hint", which keeps it apart from
   * other String bindings.
   */
  @Named("search_hint")
  public static <T extends AbsUserListFragment<T, U>, U extends AbsUserListItem> void injectSearchHintString(
      AbsUserListFragment<T, U> instance, String searchHintString) {
    instance.searchHintString = searchHintString;
  }
}
