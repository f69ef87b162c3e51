/*
 * Creates StreamerSettingsViewModel instances by calling its constructor with a BattlesRepository
 * and a list of StreamerSettingsArgs. get draws one value from each provider on every call and
 * passes them to newInstance, so each get builds a new view model. Callers that already hold both
 * values can use newInstance and skip the providers.
 */
package io.wondrous.sns.streamer.settings;

import io.wondrous.sns.data.BattlesRepository;

import java.util.ArrayList;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class StreamerSettingsViewModel_Factory implements Factory<StreamerSettingsViewModel> {
  private final Provider<BattlesRepository> battlesRepositoryProvider;

  private final Provider<ArrayList<StreamerSettingsArgs>> streamerSettingsArgsProvider;

  public StreamerSettingsViewModel_Factory(
      Provider<BattlesRepository> battlesRepositoryProvider,
      Provider<ArrayList<StreamerSettingsArgs>> streamerSettingsArgsProvider) {
    this.battlesRepositoryProvider = battlesRepositoryProvider;
    this.streamerSettingsArgsProvider = streamerSettingsArgsProvider;
  }

  public static StreamerSettingsViewModel_Factory create(
      Provider<BattlesRepository> battlesRepositoryProvider,
      Provider<ArrayList<StreamerSettingsArgs>> streamerSettingsArgsProvider) {
    return new StreamerSettingsViewModel_Factory(battlesRepositoryProvider, streamerSettingsArgsProvider);
  }

  public static StreamerSettingsViewModel newInstance(BattlesRepository battlesRepository,
      ArrayList<StreamerSettingsArgs> streamerSettingsArgs) {
    // The arguments reach the constructor as given; this class makes no null check.
    return new StreamerSettingsViewModel(battlesRepository, streamerSettingsArgs);
  }

  @Override
  public StreamerSettingsViewModel get() {
    return newInstance(battlesRepositoryProvider.get(), streamerSettingsArgsProvider.get());
  }
}
