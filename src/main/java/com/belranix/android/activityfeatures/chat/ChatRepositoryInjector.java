/*
 * Static setters that put each of ChatFeature's injected dependencies straight into its fields:
 * three repositories, the economy manager and the view model. They assign the fields directly, so
 * those fields must stay reachable from this package.
 */
package com.belranix.android.activityfeatures.chat;

import dagger.MembersInjector;

import io.wondrous.sns.SnsEconomyManager;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.GiftsRepository;
import io.wondrous.sns.data.SnsProfileRepository;

// injector class for ChatFeature class
abstract public class ChatRepositoryInjector implements MembersInjector {
    public static void injectConfigRepository(ChatFeature instance, ConfigRepository repository){instance.configRepository = repository;}
    public static void injectSnsEconomyManager(ChatFeature instance, SnsEconomyManager manager){instance.economyManager = manager;}
    public static void injectGiftsRepository(ChatFeature instance, GiftsRepository repository){instance.giftsRepository = repository;}
    public static void injectSnsProfileRepository(ChatFeature instance, SnsProfileRepository repository){instance.profileRepository = repository;}
    public static void injectChatFeatureViewModel(ChatFeature instance, ChatFeatureViewModel viewModel){instance.viewModel = viewModel;}
}
