/*
 * Fills the dependency fields of a StreamerProfileDialogFragment from six Dagger providers. A
 * caller builds the injector through create or the constructor, then calls injectMembers on each
 * fragment. That pulls one value from every provider and writes it straight into the matching
 * fragment field through the static inject methods. The fragment fields must therefore be visible
 * inside this package. The injector keeps only the providers and holds no state of its own.
 */
package io.wondrous.sns.streamerprofile;

import com.selvetor.di.viewmodel.ViewModel;
import com.selvetor.sns.features.SnsFeatures;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.tracker.SnsTracker;
import io.wondrous.sns.util.MiniProfileViewManager;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class StreamerProfileDialogFragment_MembersInjector implements MembersInjector {
  /**
   * The six providers are stored once and asked for a value again on every injectMembers call, so
   * each fragment gets whatever its provider hands out at that moment.
   */
  private final Provider<SnsImageLoader> imageLoaderProvider;

  private final Provider<SnsAppSpecifics> appSpecificsProvider;

  private final Provider<SnsTracker> trackerProvider;

  private final Provider<MiniProfileViewManager> miniProfileManagerProvider;

  private final Provider<SnsFeatures> featuresProvider;

  private final Provider<StreamerProfileViewModel> viewModelProvider;

  public StreamerProfileDialogFragment_MembersInjector(
      Provider<SnsImageLoader> imageLoaderProvider,
      Provider<SnsAppSpecifics> appSpecificsProvider, Provider<SnsTracker> trackerProvider,
      Provider<MiniProfileViewManager> miniProfileManagerProvider,
      Provider<SnsFeatures> featuresProvider, Provider<StreamerProfileViewModel> viewModelProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
    this.appSpecificsProvider = appSpecificsProvider;
    this.trackerProvider = trackerProvider;
    this.miniProfileManagerProvider = miniProfileManagerProvider;
    this.featuresProvider = featuresProvider;
    this.viewModelProvider = viewModelProvider;
  }

  /**
   * Untyped entry point for the MembersInjector contract; any object that is not a
   * StreamerProfileDialogFragment fails the cast with a ClassCastException before any field is
   * set.
   */
  public void injectMembers(Object instance) {
    injectMembers((StreamerProfileDialogFragment)instance);
  }

  /**
   * Sets the fields in a fixed sequence, with the view model fetched and assigned last. A provider
   * that throws partway through leaves the earlier fields set and the later ones untouched.
   */
  public void injectMembers(StreamerProfileDialogFragment instance) {
    injectImageLoader(instance, imageLoaderProvider.get());
    injectAppSpecifics(instance, appSpecificsProvider.get());
    injectTracker(instance, trackerProvider.get());
    injectMiniProfileManager(instance, miniProfileManagerProvider.get());
    injectFeatures(instance, featuresProvider.get());
    injectViewModel(instance, viewModelProvider.get());
  }

  /**
   * Static factory that does the same work as the constructor, typed as MembersInjector of the
   * fragment so callers need not name this class.
   */
  public static MembersInjector<StreamerProfileDialogFragment> create(
      Provider<SnsImageLoader> imageLoaderProvider,
      Provider<SnsAppSpecifics> appSpecificsProvider, Provider<SnsTracker> trackerProvider,
      Provider<MiniProfileViewManager> miniProfileManagerProvider,
      Provider<SnsFeatures> featuresProvider, Provider<StreamerProfileViewModel> viewModelProvider) {
    return new StreamerProfileDialogFragment_MembersInjector(imageLoaderProvider, appSpecificsProvider, trackerProvider, miniProfileManagerProvider, featuresProvider, viewModelProvider);
  }

  /**
   * Each static setter writes a single field, so code that already holds a value can inject it
   * without building the injector.
   */
  public static void injectAppSpecifics(StreamerProfileDialogFragment instance,
      SnsAppSpecifics appSpecifics) {
    instance.appSpecifics = appSpecifics;
  }

  public static void injectFeatures(StreamerProfileDialogFragment instance,
      SnsFeatures features) {
    instance.features = features;
  }

  public static void injectImageLoader(StreamerProfileDialogFragment instance,
      SnsImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectMiniProfileManager(StreamerProfileDialogFragment instance,
      MiniProfileViewManager miniProfileManager) {
    instance.miniProfileManager = miniProfileManager;
  }

  public static void injectTracker(StreamerProfileDialogFragment instance, SnsTracker tracker) {
    instance.tracker = tracker;
  }

  /**
   * The ViewModel qualifier marks this setter as taking the view model bound under that
   * annotation.
   */
  @ViewModel
  public static void injectViewModel(StreamerProfileDialogFragment instance,
      StreamerProfileViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
