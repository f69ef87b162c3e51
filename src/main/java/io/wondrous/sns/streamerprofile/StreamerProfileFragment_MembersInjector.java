/*
 * Fills eight fields of a StreamerProfileFragment, each from its own provider: an image loader,
 * app specifics, tracker, mini-profile manager, feature set, view model, profile args and theme.
 * injectMembers fetches one value per provider and passes it to the matching static inject method,
 * which assigns the field directly. The static methods also let a single field be set alone. The
 * injector keeps the providers and queries them again on every injectMembers call.
 */
package io.wondrous.sns.streamerprofile;

import com.selvetor.di.viewmodel.ViewModel;
import com.selvetor.sns.features.SnsFeatures;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.theme.SnsTheme;
import io.wondrous.sns.tracker.SnsTracker;
import io.wondrous.sns.util.MiniProfileViewManager;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class StreamerProfileFragment_MembersInjector implements MembersInjector<StreamerProfileFragment> {
  private final Provider<SnsImageLoader> imageLoaderProvider;

  private final Provider<SnsAppSpecifics> appSpecificsProvider;

  private final Provider<SnsTracker> trackerProvider;

  private final Provider<MiniProfileViewManager> miniProfileManagerProvider;

  private final Provider<SnsFeatures> featuresProvider;

  private final Provider<StreamerProfileViewModel> viewModelProvider;

  private final Provider<StreamerProfileArgs> argsProvider;

  private final Provider<SnsTheme> injectedThemeProvider;

  /**
   * The providers are stored as given, with no null check. A null provider fails only when
   * injectMembers calls get on it.
   */
  public StreamerProfileFragment_MembersInjector(
      Provider<SnsImageLoader> imageLoaderProvider,
      Provider<SnsAppSpecifics> appSpecificsProvider,
      Provider<SnsTracker> trackerProvider,
      Provider<MiniProfileViewManager> miniProfileManagerProvider,
      Provider<SnsFeatures> featuresProvider,
      Provider<StreamerProfileViewModel> viewModelProvider,
      Provider<StreamerProfileArgs> argsProvider,
      Provider<SnsTheme> injectedThemeProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
    this.appSpecificsProvider = appSpecificsProvider;
    this.trackerProvider = trackerProvider;
    this.miniProfileManagerProvider = miniProfileManagerProvider;
    this.featuresProvider = featuresProvider;
    this.viewModelProvider = viewModelProvider;
    this.argsProvider = argsProvider;
    this.injectedThemeProvider = injectedThemeProvider;
  }

  /**
   * Each call returns a new injector; nothing is cached.
   */
  public static MembersInjector<StreamerProfileFragment> create(
      Provider<SnsImageLoader> imageLoaderProvider,
      Provider<SnsAppSpecifics> appSpecificsProvider,
      Provider<SnsTracker> trackerProvider,
      Provider<MiniProfileViewManager> miniProfileManagerProvider,
      Provider<SnsFeatures> featuresProvider,
      Provider<StreamerProfileViewModel> viewModelProvider,
      Provider<StreamerProfileArgs> argsProvider,
      Provider<SnsTheme> injectedThemeProvider) {
    return new StreamerProfileFragment_MembersInjector(imageLoaderProvider, appSpecificsProvider, trackerProvider, miniProfileManagerProvider, featuresProvider, viewModelProvider, argsProvider, injectedThemeProvider);
  }

  public static void injectImageLoader(StreamerProfileFragment instance,
      SnsImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectAppSpecifics(StreamerProfileFragment instance,
      SnsAppSpecifics appSpecifics) {
    instance.appSpecifics = appSpecifics;
  }

  public static void injectTracker(StreamerProfileFragment instance, SnsTracker tracker) {
    instance.tracker = tracker;
  }

  public static void injectMiniProfileManager(StreamerProfileFragment instance,
      MiniProfileViewManager miniProfileManager) {
    instance.miniProfileManager = miniProfileManager;
  }

  public static void injectFeatures(StreamerProfileFragment instance, SnsFeatures features) {
    instance.features = features;
  }

  /**
   * Carries the ViewModel annotation from com.selvetor.di.viewmodel, as the view model injection
   * for StreamerSettingBottomSheetFragment does.
   */
  @ViewModel
  public static void injectViewModel(StreamerProfileFragment instance,
      StreamerProfileViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  public static void injectArgs(StreamerProfileFragment instance, StreamerProfileArgs args) {
    instance.args = args;
  }

  public static void injectInjectedTheme(StreamerProfileFragment instance, SnsTheme injectedTheme) {
    instance.injectedTheme = injectedTheme;
  }

  @Override
  public void injectMembers(StreamerProfileFragment instance) {
    injectImageLoader(instance, imageLoaderProvider.get());
    injectAppSpecifics(instance, appSpecificsProvider.get());
    injectTracker(instance, trackerProvider.get());
    injectMiniProfileManager(instance, miniProfileManagerProvider.get());
    injectFeatures(instance, featuresProvider.get());
    injectViewModel(instance, viewModelProvider.get());
    injectArgs(instance, argsProvider.get());
    injectInjectedTheme(instance, injectedThemeProvider.get());
  }
}
