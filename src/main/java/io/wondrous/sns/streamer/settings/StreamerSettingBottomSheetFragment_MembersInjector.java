/*
 * Fills a StreamerSettingBottomSheetFragment's injectable fields from two providers, a view model
 * and a tracker. injectMembers takes one value from each provider and hands it to the matching
 * static inject method, which writes the field directly. The static methods can also be called
 * alone to set a single field.
 */
package io.wondrous.sns.streamer.settings;

import com.selvetor.di.viewmodel.ViewModel;

import io.wondrous.sns.tracker.SnsTracker;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class StreamerSettingBottomSheetFragment_MembersInjector implements MembersInjector<StreamerSettingBottomSheetFragment> {
  private final Provider<StreamerSettingsViewModel> viewModelProvider;

  private final Provider<SnsTracker> trackerProvider;

  public StreamerSettingBottomSheetFragment_MembersInjector(
      Provider<StreamerSettingsViewModel> viewModelProvider, Provider<SnsTracker> trackerProvider) {
    this.viewModelProvider = viewModelProvider;
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<StreamerSettingBottomSheetFragment> create(
      Provider<StreamerSettingsViewModel> viewModelProvider, Provider<SnsTracker> trackerProvider) {
    return new StreamerSettingBottomSheetFragment_MembersInjector(viewModelProvider, trackerProvider);
  }

  public static void injectTracker(StreamerSettingBottomSheetFragment instance, SnsTracker tracker) {
    instance.tracker = tracker;
  }

  @ViewModel
  public static void injectViewModel(StreamerSettingBottomSheetFragment instance,
      StreamerSettingsViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  @Override
  public void injectMembers(StreamerSettingBottomSheetFragment instance) {
    // The view model is set before the tracker. Each call asks both providers again, so injecting
    // the same fragment twice overwrites both fields with whatever the providers return at that
    // time.
    injectViewModel(instance, viewModelProvider.get());
    injectTracker(instance, trackerProvider.get());
  }
}
