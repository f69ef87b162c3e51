/*
 * Provides a LevelProgressPointsFormatter for injection by passing the Fragment from its provider
 * to ViewerGrantedXp.ViewerGrantedXpModule.providesProgressPointsFormatter. The static method lets
 * a caller that already holds a fragment build the formatter directly, while get() resolves the
 * fragment itself.
 */
package io.wondrous.sns.levels.grantxp;

import androidx.fragment.app.Fragment;

import io.wondrous.sns.levels.progress.common.LevelProgressPointsFormatter;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ViewerGrantedXp_ViewerGrantedXpModule_ProvidesProgressPointsFormatterFactory implements Factory<LevelProgressPointsFormatter> {
  private final Provider<Fragment> fragmentProvider;

  public ViewerGrantedXp_ViewerGrantedXpModule_ProvidesProgressPointsFormatterFactory(
      Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public LevelProgressPointsFormatter get() {
    return providesProgressPointsFormatter(fragmentProvider.get());
  }

  public static ViewerGrantedXp_ViewerGrantedXpModule_ProvidesProgressPointsFormatterFactory create(
      Provider<Fragment> fragmentProvider) {
    return new ViewerGrantedXp_ViewerGrantedXpModule_ProvidesProgressPointsFormatterFactory(fragmentProvider);
  }

  public static LevelProgressPointsFormatter providesProgressPointsFormatter(Fragment fragment) {
    // A null formatter from the module throws NullPointerException here, so consumers can count on
    // a non-null instance.
    return Preconditions.checkNotNull(ViewerGrantedXp.ViewerGrantedXpModule.providesProgressPointsFormatter(fragment));
  }
}
