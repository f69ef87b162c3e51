/*
 * Dagger factory for ConversationInputViewModel, which needs seven collaborators: the gifts and
 * config repositories, app specifics, feature flags, two video-chat preferences and the chat gifts
 * icon animation preference. The constructor and create each store one provider per collaborator.
 * get asks every provider for a value and passes the values to newInstance, which calls the
 * view-model constructor. Adding a dependency means adding a field, a parameter to the constructor
 * and to create, and a matching slot in get and newInstance, all in the same position.
 */
package io.wondrous.sns.conversation;

import com.selvetor.sns.features.SnsFeatures;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.GiftsRepository;
import io.wondrous.sns.videocalling.VideoCallChatCalloutPreference;
import io.wondrous.sns.videocalling.VideoChatTooltipPreference;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ConversationInputViewModel_Factory implements Factory {
  private final Provider<GiftsRepository> giftRepositoryProvider;

  private final Provider<SnsAppSpecifics> appSpecificsProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<SnsFeatures> featuresProvider;

  private final Provider<VideoChatTooltipPreference> videoChatTooltipPreferenceProvider;

  private final Provider<VideoCallChatCalloutPreference> videoCallChatCalloutPreferenceProvider;

  private final Provider<ChatGiftsIconAnimatePreference> animatePreferenceProvider;

  /**
   * Takes providers rather than instances, so no dependency is resolved until get runs.
   */
  public ConversationInputViewModel_Factory(Provider<GiftsRepository> giftRepositoryProvider,
      Provider<SnsAppSpecifics> appSpecificsProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<SnsFeatures> featuresProvider,
      Provider<VideoChatTooltipPreference> videoChatTooltipPreferenceProvider,
      Provider<VideoCallChatCalloutPreference> videoCallChatCalloutPreferenceProvider,
      Provider<ChatGiftsIconAnimatePreference> animatePreferenceProvider) {
    this.giftRepositoryProvider = giftRepositoryProvider;
    this.appSpecificsProvider = appSpecificsProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.featuresProvider = featuresProvider;
    this.videoChatTooltipPreferenceProvider = videoChatTooltipPreferenceProvider;
    this.videoCallChatCalloutPreferenceProvider = videoCallChatCalloutPreferenceProvider;
    this.animatePreferenceProvider = animatePreferenceProvider;
  }

  @Override
  public ConversationInputViewModel get() {
    // Every call resolves all seven providers again, left to right in parameter order. Whether the
    // values are shared between calls depends on how each provider is bound, not on this factory.
    return newInstance(giftRepositoryProvider.get(), appSpecificsProvider.get(), configRepositoryProvider.get(), featuresProvider.get(), videoChatTooltipPreferenceProvider.get(), videoCallChatCalloutPreferenceProvider.get(), animatePreferenceProvider.get());
  }

  /**
   * Static alternative to the constructor with the same parameter order.
   */
  public static ConversationInputViewModel_Factory create(
      Provider<GiftsRepository> giftRepositoryProvider,
      Provider<SnsAppSpecifics> appSpecificsProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<SnsFeatures> featuresProvider,
      Provider<VideoChatTooltipPreference> videoChatTooltipPreferenceProvider,
      Provider<VideoCallChatCalloutPreference> videoCallChatCalloutPreferenceProvider,
      Provider<ChatGiftsIconAnimatePreference> animatePreferenceProvider) {
    return new ConversationInputViewModel_Factory(giftRepositoryProvider, appSpecificsProvider, configRepositoryProvider, featuresProvider, videoChatTooltipPreferenceProvider, videoCallChatCalloutPreferenceProvider, animatePreferenceProvider);
  }

  /**
   * Builds the view model from values that are already resolved, without touching any provider.
   * The last parameter receives the value taken from animatePreferenceProvider in get.
   */
  public static ConversationInputViewModel newInstance(GiftsRepository giftRepository,
      SnsAppSpecifics appSpecifics, ConfigRepository configRepository, SnsFeatures features,
      VideoChatTooltipPreference videoChatTooltipPreference,
      VideoCallChatCalloutPreference videoCallChatCalloutPreference,
      ChatGiftsIconAnimatePreference iconAnimatePreference) {
    return new ConversationInputViewModel(giftRepository, appSpecifics, configRepository, features, videoChatTooltipPreference, videoCallChatCalloutPreference, iconAnimatePreference);
  }
}
