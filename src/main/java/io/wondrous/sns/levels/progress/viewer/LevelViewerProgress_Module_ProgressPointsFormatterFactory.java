/*
 * Supplies LevelProgressPointsFormatter for the viewer progress screen by passing the Fragment
 * from its provider to LevelViewerProgress.Module.progressPointsFormatter. Each get() builds a new
 * formatter, because the module method constructs one per call. The static progressPointsFormatter
 * applies checkNotNullFromProvides, so a null module result throws instead of being injected.
 */
package io.wondrous.sns.levels.progress.viewer;

import androidx.fragment.app.Fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.wondrous.sns.levels.progress.common.LevelProgressPointsFormatter;

import javax.inject.Provider;

public final class LevelViewerProgress_Module_ProgressPointsFormatterFactory implements Factory<LevelProgressPointsFormatter> {
  private final Provider<Fragment> fragmentProvider;

  public LevelViewerProgress_Module_ProgressPointsFormatterFactory(
      Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public LevelProgressPointsFormatter get() {
    // The fragment is fetched only when get() runs, so it must be attached by then or
    // requireContext in the module throws.
    return progressPointsFormatter(fragmentProvider.get());
  }

  public static LevelViewerProgress_Module_ProgressPointsFormatterFactory create(
      Provider<Fragment> fragmentProvider) {
    return new LevelViewerProgress_Module_ProgressPointsFormatterFactory(fragmentProvider);
  }

  public static LevelProgressPointsFormatter progressPointsFormatter(Fragment fragment) {
    return Preconditions.checkNotNullFromProvides(LevelViewerProgress.Module.progressPointsFormatter(fragment));
  }
}
