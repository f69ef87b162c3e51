/*
 * Makes the int that ViewerGrantedXp.ViewerGrantedXpModule.providesDensity derives from the host
 * Fragment injectable as an Integer. get() asks the fragment provider on each call.
 */
package io.wondrous.sns.levels.grantxp;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ViewerGrantedXp_ViewerGrantedXpModule_ProvidesDensityFactory implements Factory<Integer> {
  private final Provider<Fragment> fragmentProvider;

  public ViewerGrantedXp_ViewerGrantedXpModule_ProvidesDensityFactory(
      Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public Integer get() {
    return providesDensity(fragmentProvider.get());
  }

  public static ViewerGrantedXp_ViewerGrantedXpModule_ProvidesDensityFactory create(
      Provider<Fragment> fragmentProvider) {
    return new ViewerGrantedXp_ViewerGrantedXpModule_ProvidesDensityFactory(fragmentProvider);
  }

  public static int providesDensity(Fragment fragment) {
    // The module returns a primitive int, so no null check is needed, and get() autoboxes it into
    // the Integer that Factory requires.
    return ViewerGrantedXp.ViewerGrantedXpModule.providesDensity(fragment);
  }
}
