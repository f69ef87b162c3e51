/*
 * Makes the long that ViewerGrantedXp.ViewerGrantedXpModule.providesGrantedXp returns for the host
 * Fragment injectable as a Long. The fragment is fetched from its provider on each get().
 */
package io.wondrous.sns.levels.grantxp;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ViewerGrantedXp_ViewerGrantedXpModule_ProvidesGrantedXpFactory implements Factory<Long> {
  private final Provider<Fragment> fragmentProvider;

  public ViewerGrantedXp_ViewerGrantedXpModule_ProvidesGrantedXpFactory(
      Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public Long get() {
    return providesGrantedXp(fragmentProvider.get());
  }

  public static ViewerGrantedXp_ViewerGrantedXpModule_ProvidesGrantedXpFactory create(
      Provider<Fragment> fragmentProvider) {
    return new ViewerGrantedXp_ViewerGrantedXpModule_ProvidesGrantedXpFactory(fragmentProvider);
  }

  public static long providesGrantedXp(Fragment fragment) {
    // The module returns a primitive long, so unlike the reference-typed providers there is no
    // null check, and get() boxes the value to Long.
    return ViewerGrantedXp.ViewerGrantedXpModule.providesGrantedXp(fragment);
  }
}
