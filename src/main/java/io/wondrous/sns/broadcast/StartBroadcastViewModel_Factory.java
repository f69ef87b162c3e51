/*
 * Supplies StartBroadcastViewModel through the dagger Factory interface from eight providers: app
 * settings, cameras, a connection alert preference, networks, a clock, the video and config
 * repositories, and a FaceUnity loading use case. The constructor only stores the providers, and
 * nothing is resolved until get(). get() reads each provider once per call and hands the values to
 * newInstance, so each call returns a new view model.
 */
package io.wondrous.sns.broadcast;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.feed2.ConnectionAlertNagPreference;
import io.wondrous.sns.feed2.FaceUnityLoadingUseCase;
import io.wondrous.sns.util.SnsCameras;
import io.wondrous.sns.util.SnsNetworks;

import javax.inject.Provider;

import io.wondrous.sns.util.SnsClock;
import dagger.internal.Factory;

public final class StartBroadcastViewModel_Factory implements Factory<StartBroadcastViewModel> {
  private final Provider<SnsAppSpecifics> appSpecificsProvider;

  private final Provider<SnsCameras> snsCamerasProvider;

  private final Provider<ConnectionAlertNagPreference> connectionAlertPreferenceProvider;

  private final Provider<SnsNetworks> networksProvider;

  private final Provider<SnsClock> clockProvider;

  private final Provider<VideoRepository> videoRepositoryProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<FaceUnityLoadingUseCase> faceUnityLoadingUseCaseProvider;

  public StartBroadcastViewModel_Factory(Provider<SnsAppSpecifics> appSpecificsProvider,
      Provider<SnsCameras> snsCamerasProvider,
      Provider<ConnectionAlertNagPreference> connectionAlertPreferenceProvider,
      Provider<SnsNetworks> networksProvider, Provider<SnsClock> clockProvider,
      Provider<VideoRepository> videoRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<FaceUnityLoadingUseCase> faceUnityLoadingUseCaseProvider) {
    this.appSpecificsProvider = appSpecificsProvider;
    this.snsCamerasProvider = snsCamerasProvider;
    this.connectionAlertPreferenceProvider = connectionAlertPreferenceProvider;
    this.networksProvider = networksProvider;
    this.clockProvider = clockProvider;
    this.videoRepositoryProvider = videoRepositoryProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.faceUnityLoadingUseCaseProvider = faceUnityLoadingUseCaseProvider;
  }

  /**
   * The argument order here, in create and in the constructor must match newInstance's parameters.
   * All eight types differ, so a mismatch fails to compile rather than silently swapping values.
   */
  @Override
  public StartBroadcastViewModel get() {
    return newInstance(appSpecificsProvider.get(), snsCamerasProvider.get(), connectionAlertPreferenceProvider.get(), networksProvider.get(), clockProvider.get(), videoRepositoryProvider.get(), configRepositoryProvider.get(), faceUnityLoadingUseCaseProvider.get());
  }

  public static StartBroadcastViewModel_Factory create(
      Provider<SnsAppSpecifics> appSpecificsProvider, Provider<SnsCameras> snsCamerasProvider,
      Provider<ConnectionAlertNagPreference> connectionAlertPreferenceProvider,
      Provider<SnsNetworks> networksProvider, Provider<SnsClock> clockProvider,
      Provider<VideoRepository> videoRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<FaceUnityLoadingUseCase> faceUnityLoadingUseCaseProvider) {
    return new StartBroadcastViewModel_Factory(appSpecificsProvider, snsCamerasProvider, connectionAlertPreferenceProvider, networksProvider, clockProvider, videoRepositoryProvider, configRepositoryProvider, faceUnityLoadingUseCaseProvider);
  }

  /**
   * Takes ready objects instead of providers, so a caller holding them, such as a fixed SnsClock
   * in a test, can build the view model directly.
   */
  public static StartBroadcastViewModel newInstance(SnsAppSpecifics appSpecifics,
      SnsCameras snsCameras, ConnectionAlertNagPreference connectionAlertPreference,
      SnsNetworks networks, SnsClock clock, VideoRepository videoRepository,
      ConfigRepository configRepository, FaceUnityLoadingUseCase faceUnityLoadingUseCase) {
    return new StartBroadcastViewModel(appSpecifics, snsCameras, connectionAlertPreference, networks, clock, videoRepository, configRepository, faceUnityLoadingUseCase);
  }
}
