/*
 * Supplies the String from ViewerGrantedXp.ViewerGrantedXpModule.providesStreamerId for injection.
 * The host Fragment is read again from its provider on every get().
 */
package io.wondrous.sns.levels.grantxp;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ViewerGrantedXp_ViewerGrantedXpModule_ProvidesStreamerIdFactory implements Factory<String> {
  private final Provider<Fragment> fragmentProvider;

  public ViewerGrantedXp_ViewerGrantedXpModule_ProvidesStreamerIdFactory(
      Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public String get() {
    return providesStreamerId(fragmentProvider.get());
  }

  public static ViewerGrantedXp_ViewerGrantedXpModule_ProvidesStreamerIdFactory create(
      Provider<Fragment> fragmentProvider) {
    return new ViewerGrantedXp_ViewerGrantedXpModule_ProvidesStreamerIdFactory(fragmentProvider);
  }

  public static String providesStreamerId(Fragment fragment) {
    // A null id from the module fails here with NullPointerException instead of being injected,
    // while any non-null string passes unchanged.
    return Preconditions.checkNotNull(ViewerGrantedXp.ViewerGrantedXpModule.providesStreamerId(fragment));
  }
}
