/*
 * Supplies StreamerTooltipsUseCase through the dagger Factory interface. It combines the config
 * repository and the SnsFeatures flags with three tooltip preferences: the new guest icon, the
 * next guest icon and the goals streamer menu. Each of these sits behind its own provider, and
 * get() reads all five at call time to build a new use case through newInstance.
 */
package io.wondrous.sns.broadcast;

import com.selvetor.sns.features.SnsFeatures;

import io.wondrous.sns.broadcast.guest.prefs.GuestNewIconTooltipPreference;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.goals.GoalsStreamerMenuTooltipPreference;
import io.wondrous.sns.nextguest.NextGuestIconTooltipPreference;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class StreamerTooltipsUseCase_Factory implements Factory<StreamerTooltipsUseCase> {
  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<SnsFeatures> snsFeaturesProvider;

  private final Provider<GuestNewIconTooltipPreference> guestNewIconTooltipPrefProvider;

  private final Provider<NextGuestIconTooltipPreference> nextGuestIconTooltipPrefProvider;

  private final Provider<GoalsStreamerMenuTooltipPreference> goalsStreamerMenuTooltipPrefProvider;

  public StreamerTooltipsUseCase_Factory(Provider<ConfigRepository> configRepositoryProvider,
      Provider<SnsFeatures> snsFeaturesProvider,
      Provider<GuestNewIconTooltipPreference> guestNewIconTooltipPrefProvider,
      Provider<NextGuestIconTooltipPreference> nextGuestIconTooltipPrefProvider,
      Provider<GoalsStreamerMenuTooltipPreference> goalsStreamerMenuTooltipPrefProvider) {
    this.configRepositoryProvider = configRepositoryProvider;
    this.snsFeaturesProvider = snsFeaturesProvider;
    this.guestNewIconTooltipPrefProvider = guestNewIconTooltipPrefProvider;
    this.nextGuestIconTooltipPrefProvider = nextGuestIconTooltipPrefProvider;
    this.goalsStreamerMenuTooltipPrefProvider = goalsStreamerMenuTooltipPrefProvider;
  }

  /**
   * The three preference providers have distinct types, so mixing up their order fails to compile.
   * Reading them at get() time leaves it to each provider whether a preference object is shared.
   */
  @Override
  public StreamerTooltipsUseCase get() {
    return newInstance(configRepositoryProvider.get(), snsFeaturesProvider.get(), guestNewIconTooltipPrefProvider.get(), nextGuestIconTooltipPrefProvider.get(), goalsStreamerMenuTooltipPrefProvider.get());
  }

  public static StreamerTooltipsUseCase_Factory create(
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<SnsFeatures> snsFeaturesProvider,
      Provider<GuestNewIconTooltipPreference> guestNewIconTooltipPrefProvider,
      Provider<NextGuestIconTooltipPreference> nextGuestIconTooltipPrefProvider,
      Provider<GoalsStreamerMenuTooltipPreference> goalsStreamerMenuTooltipPrefProvider) {
    return new StreamerTooltipsUseCase_Factory(configRepositoryProvider, snsFeaturesProvider, guestNewIconTooltipPrefProvider, nextGuestIconTooltipPrefProvider, goalsStreamerMenuTooltipPrefProvider);
  }

  /**
   * Builds directly from ready objects without any provider; get() itself takes this path.
   */
  public static StreamerTooltipsUseCase newInstance(ConfigRepository configRepository,
      SnsFeatures snsFeatures, GuestNewIconTooltipPreference guestNewIconTooltipPref,
      NextGuestIconTooltipPreference nextGuestIconTooltipPref,
      GoalsStreamerMenuTooltipPreference goalsStreamerMenuTooltipPref) {
    return new StreamerTooltipsUseCase(configRepository, snsFeatures, guestNewIconTooltipPref, nextGuestIconTooltipPref, goalsStreamerMenuTooltipPref);
  }
}
