/*
 * Makes the int from ViewerGrantedXp.ViewerGrantedXpModule.providesGrantedXpBgColor injectable as
 * an Integer. The host Fragment is fetched from its provider on every get() call and passed
 * straight through.
 */
package io.wondrous.sns.levels.grantxp;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ViewerGrantedXp_ViewerGrantedXpModule_ProvidesGrantedXpBgColorFactory implements Factory<Integer> {
  private final Provider<Fragment> fragmentProvider;

  public ViewerGrantedXp_ViewerGrantedXpModule_ProvidesGrantedXpBgColorFactory(
      Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public Integer get() {
    // The primitive result is autoboxed to Integer here, and no null check applies because an int
    // cannot be null.
    return providesGrantedXpBgColor(fragmentProvider.get());
  }

  public static ViewerGrantedXp_ViewerGrantedXpModule_ProvidesGrantedXpBgColorFactory create(
      Provider<Fragment> fragmentProvider) {
    return new ViewerGrantedXp_ViewerGrantedXpModule_ProvidesGrantedXpBgColorFactory(fragmentProvider);
  }

  public static int providesGrantedXpBgColor(Fragment fragment) {
    return ViewerGrantedXp.ViewerGrantedXpModule.providesGrantedXpBgColor(fragment);
  }
}
