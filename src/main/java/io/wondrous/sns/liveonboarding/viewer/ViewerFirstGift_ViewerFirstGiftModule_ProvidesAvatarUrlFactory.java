/*
 * Supplies an avatar URL string by asking the fragment provider for a Fragment and passing it to
 * ViewerFirstGiftModule.providesAvatarUrl.
 */
package io.wondrous.sns.liveonboarding.viewer;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ViewerFirstGift_ViewerFirstGiftModule_ProvidesAvatarUrlFactory implements Factory<String> {
  private final Provider<Fragment> fragmentProvider;

  public ViewerFirstGift_ViewerFirstGiftModule_ProvidesAvatarUrlFactory(
      Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public String get() {
    // A new lookup runs on every get(), and nothing is cached.
    return providesAvatarUrl(fragmentProvider.get());
  }

  public static ViewerFirstGift_ViewerFirstGiftModule_ProvidesAvatarUrlFactory create(
      Provider<Fragment> fragmentProvider) {
    return new ViewerFirstGift_ViewerFirstGiftModule_ProvidesAvatarUrlFactory(fragmentProvider);
  }

  public static String providesAvatarUrl(Fragment fragment) {
    // The module's string is returned without a null check, so a null URL is passed on to whatever
    // receives it.
    return ViewerFirstGift.ViewerFirstGiftModule.providesAvatarUrl(fragment);
  }
}
