/*
 * Fills the dependency fields of a streamer level-progress fragment from four providers. A caller
 * gets an injector through create or the constructor, then calls injectMembers on each fragment
 * instance. Every call asks each provider for a value at that moment. It passes the values to the
 * static setters of the shared abstract-fragment injector, so the fields are written by code that
 * belongs to the base fragment class.
 */
package io.wondrous.sns.levels.progress.streamer;

import dagger.MembersInjector;
import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.levels.info.LevelInfoNavigator;
import io.wondrous.sns.levels.progress.common.AbsLevelProgressFragment_MembersInjector;
import io.wondrous.sns.levels.progress.common.LevelProgressViewModel;
import io.wondrous.sns.tracker.SnsTracker;

import javax.inject.Provider;

public final class LevelStreamerProgressFragment_MembersInjector implements MembersInjector<LevelStreamerProgressFragment> {
  /**
   * The providers are kept rather than their values, so each injectMembers call receives whatever
   * the provider returns at that time.
   */
  private final Provider<SnsImageLoader> imageLoaderProvider;

  private final Provider<SnsTracker> trackerProvider;

  private final Provider<LevelProgressViewModel> viewModelProvider;

  private final Provider<LevelInfoNavigator> navigatorProvider;

  public LevelStreamerProgressFragment_MembersInjector(
      Provider<SnsImageLoader> imageLoaderProvider, Provider<SnsTracker> trackerProvider,
      Provider<LevelProgressViewModel> viewModelProvider,
      Provider<LevelInfoNavigator> navigatorProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
    this.trackerProvider = trackerProvider;
    this.viewModelProvider = viewModelProvider;
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<LevelStreamerProgressFragment> create(
      Provider<SnsImageLoader> imageLoaderProvider, Provider<SnsTracker> trackerProvider,
      Provider<LevelProgressViewModel> viewModelProvider,
      Provider<LevelInfoNavigator> navigatorProvider) {
    return new LevelStreamerProgressFragment_MembersInjector(imageLoaderProvider, trackerProvider, viewModelProvider, navigatorProvider);
  }

  @Override
  public void injectMembers(LevelStreamerProgressFragment instance) {
    // The order is image loader, tracker, view model, then navigator. A dependency added to the
    // base fragment is only set for this subclass if a matching provider and call are added here.
    AbsLevelProgressFragment_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    AbsLevelProgressFragment_MembersInjector.injectTracker(instance, trackerProvider.get());
    AbsLevelProgressFragment_MembersInjector.injectViewModel(instance, viewModelProvider.get());
    AbsLevelProgressFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
  }
}
