/*
 * Supplies the viewer level-progress fragment with the same four dependencies as the streamer
 * variant. Callers build the injector with create or the constructor, then call injectMembers per
 * fragment. Each call pulls fresh values from the providers and routes them through the base
 * fragment's injector setters, which write the inherited fields.
 */
package io.wondrous.sns.levels.progress.viewer;

import dagger.MembersInjector;
import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.levels.info.LevelInfoNavigator;
import io.wondrous.sns.levels.progress.common.AbsLevelProgressFragment_MembersInjector;
import io.wondrous.sns.levels.progress.common.LevelProgressViewModel;
import io.wondrous.sns.tracker.SnsTracker;

import javax.inject.Provider;

public final class LevelViewerProgressFragment_MembersInjector implements MembersInjector<LevelViewerProgressFragment> {
  /**
   * Each field holds a provider, so no value is fetched until injectMembers runs.
   */
  private final Provider<SnsImageLoader> imageLoaderProvider;

  private final Provider<SnsTracker> trackerProvider;

  private final Provider<LevelProgressViewModel> viewModelProvider;

  private final Provider<LevelInfoNavigator> navigatorProvider;

  public LevelViewerProgressFragment_MembersInjector(Provider<SnsImageLoader> imageLoaderProvider,
      Provider<SnsTracker> trackerProvider, Provider<LevelProgressViewModel> viewModelProvider,
      Provider<LevelInfoNavigator> navigatorProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
    this.trackerProvider = trackerProvider;
    this.viewModelProvider = viewModelProvider;
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<LevelViewerProgressFragment> create(
      Provider<SnsImageLoader> imageLoaderProvider, Provider<SnsTracker> trackerProvider,
      Provider<LevelProgressViewModel> viewModelProvider,
      Provider<LevelInfoNavigator> navigatorProvider) {
    return new LevelViewerProgressFragment_MembersInjector(imageLoaderProvider, trackerProvider, viewModelProvider, navigatorProvider);
  }

  @Override
  public void injectMembers(LevelViewerProgressFragment instance) {
    // Every provider is queried once per injected instance. Values reach the fragment only through
    // AbsLevelProgressFragment_MembersInjector, so a new base-class dependency needs a call here
    // as well.
    AbsLevelProgressFragment_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    AbsLevelProgressFragment_MembersInjector.injectTracker(instance, trackerProvider.get());
    AbsLevelProgressFragment_MembersInjector.injectViewModel(instance, viewModelProvider.get());
    AbsLevelProgressFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
  }
}
