/*
 * Copies five dependencies into an AbsLevelProgressFragment: each Provider held here is asked for
 * a value only when injectMembers runs, and that value is written straight into the matching field
 * of the fragment through a static helper. The constructor and create only store the providers, so
 * nothing is resolved before injection. The static helpers take a value rather than a provider, so
 * a caller that already holds the value can set one field without this injector.
 */
package io.wondrous.sns.levels.progress.common;

import dagger.MembersInjector;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.levels.info.LevelInfoNavigator;
import io.wondrous.sns.tracker.SnsTracker;

import javax.inject.Provider;

/**
 * Fills the injected fields of a level progress fragment. The subclasses' injectors call the
 * static inject methods, which write the fields directly.
 */
public final class AbsLevelProgressFragment_MembersInjector<T> implements MembersInjector<AbsLevelProgressFragment<T>> {
  /**
   * One provider per injected field; they are kept, not queried, until injectMembers runs.
   */
  private final Provider<LevelProgressViewModel> viewModelProvider;

  private final Provider<SnsImageLoader> imageLoaderProvider;

  private final Provider<LevelInfoNavigator> navigatorProvider;

  private final Provider<LevelProgressPointsFormatter> pointsFormatterProvider;

  private final Provider<SnsTracker> trackerProvider;

  public AbsLevelProgressFragment_MembersInjector(
      Provider<LevelProgressViewModel> viewModelProvider,
      Provider<SnsImageLoader> imageLoaderProvider,
      Provider<LevelInfoNavigator> navigatorProvider,
      Provider<LevelProgressPointsFormatter> pointsFormatterProvider,
      Provider<SnsTracker> trackerProvider) {
    this.viewModelProvider = viewModelProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.navigatorProvider = navigatorProvider;
    this.pointsFormatterProvider = pointsFormatterProvider;
    this.trackerProvider = trackerProvider;
  }

  /**
   * Same as calling the constructor; T is only carried through, since none of the five fields
   * depends on it.
   */
  public static <T> MembersInjector<AbsLevelProgressFragment<T>> create(
      Provider<LevelProgressViewModel> viewModelProvider,
      Provider<SnsImageLoader> imageLoaderProvider,
      Provider<LevelInfoNavigator> navigatorProvider,
      Provider<LevelProgressPointsFormatter> pointsFormatterProvider,
      Provider<SnsTracker> trackerProvider) {
    return new AbsLevelProgressFragment_MembersInjector<T>(viewModelProvider, imageLoaderProvider, navigatorProvider, pointsFormatterProvider, trackerProvider);
  }

  /**
   * Calls get on every provider for each fragment injected, in the order view model, image loader,
   * navigator, formatter, tracker; whether two fragments share an instance is up to each provider.
   * A provider that throws stops injection with the later fields still unset.
   */
  @Override
  public void injectMembers(AbsLevelProgressFragment<T> instance) {
    injectViewModel(instance, viewModelProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
    injectNavigator(instance, navigatorProvider.get());
    injectPointsFormatter(instance, pointsFormatterProvider.get());
    injectTracker(instance, trackerProvider.get());
  }

  /**
   * Plain field assignment with no null check: a null value leaves the fragment's field null.
   */
  public static <T> void injectViewModel(AbsLevelProgressFragment<T> instance,
      LevelProgressViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  public static <T> void injectImageLoader(AbsLevelProgressFragment<T> instance,
      SnsImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static <T> void injectNavigator(AbsLevelProgressFragment<T> instance,
      LevelInfoNavigator navigator) {
    instance.navigator = navigator;
  }

  public static <T> void injectPointsFormatter(AbsLevelProgressFragment<T> instance,
      LevelProgressPointsFormatter pointsFormatter) {
    instance.pointsFormatter = pointsFormatter;
  }

  public static <T> void injectTracker(AbsLevelProgressFragment<T> instance, SnsTracker tracker) {
    instance.tracker = tracker;
  }
}
