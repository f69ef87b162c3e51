/*
 * Supplies the String from ViewerGrantedXp.ViewerGrantedXpModule.providesLevelBadge for injection.
 * The host Fragment is taken from its provider on each get() call.
 */
package io.wondrous.sns.levels.grantxp;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ViewerGrantedXp_ViewerGrantedXpModule_ProvidesLevelBadgeFactory implements Factory<String> {
  private final Provider<Fragment> fragmentProvider;

  public ViewerGrantedXp_ViewerGrantedXpModule_ProvidesLevelBadgeFactory(
      Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public String get() {
    return providesLevelBadge(fragmentProvider.get());
  }

  public static ViewerGrantedXp_ViewerGrantedXpModule_ProvidesLevelBadgeFactory create(
      Provider<Fragment> fragmentProvider) {
    return new ViewerGrantedXp_ViewerGrantedXpModule_ProvidesLevelBadgeFactory(fragmentProvider);
  }

  public static String providesLevelBadge(Fragment fragment) {
    // String is a reference type, so checkNotNull guards it: a null badge from the module throws
    // NullPointerException instead of reaching the injection site.
    return Preconditions.checkNotNull(ViewerGrantedXp.ViewerGrantedXpModule.providesLevelBadge(fragment));
  }
}
