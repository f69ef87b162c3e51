/*
 * Supplies the chat feature's preference wrappers and view models. One SharedPreferences binding,
 * named "sns-chat", backs three preference objects. Three view models are fetched through
 * ViewModelProvider with a factory passed in by the caller. The chat input model is keyed on the
 * fragment, while the broadcast and video-ads models are keyed on the hosting activity.
 */
package io.wondrous.sns.chat.di;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.selvetor.di.viewmodel.ViewModel;
import com.selvetor.di.viewmodel.ViewModelFactory;

import io.wondrous.sns.broadcast.BroadcastViewModel;
import io.wondrous.sns.broadcast.ads.VideoAdsViewModel;
import io.wondrous.sns.chat.input.ChatInputViewModel;
import io.wondrous.sns.chat.prefs.SnsGiftsIconAnimatePreference;
import io.wondrous.sns.chat.prefs.SnsGiftsVersionPreference;
import io.wondrous.sns.chat.shoutouts.ShoutoutsTooltipShownPreference;

import javax.inject.Named;

abstract class SnsChatModule {

    @Named("sns-chat")
    static SharedPreferences provideChatSharedPreferences(final Context context) {
        // The name only tells this binding apart; the store is the default preferences file for
        // the context, so any other code that reads default preferences sees the same keys.
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    static SnsGiftsVersionPreference providesGiftsVersionPreference(@Named("sns-chat") SharedPreferences sharedPreferences) {
        return new SnsGiftsVersionPreference(sharedPreferences);
    }

    static SnsGiftsIconAnimatePreference providesGiftIconAnimatePreference(@Named("sns-chat") SharedPreferences sharedPreferences) {
        return new SnsGiftsIconAnimatePreference(sharedPreferences);
    }

    static ShoutoutsTooltipShownPreference providesShoutoutsTooltipShownPreference(@Named("sns-chat") SharedPreferences sharedPreferences) {
        return new ShoutoutsTooltipShownPreference(sharedPreferences);
    }

    @ViewModel
    static ChatInputViewModel providesViewModel(Fragment fragment, ViewModelFactory<ChatInputViewModel> factory) {
        // Keyed on the fragment: an existing instance is returned if the fragment already holds
        // one, and the factory runs only when none exists yet.
        return new ViewModelProvider(fragment, factory).get(ChatInputViewModel.class);
    }

    @ViewModel
    static BroadcastViewModel providesBroadcastViewModel(Fragment fragment, ViewModelFactory<BroadcastViewModel> factory) {
        // Keyed on the activity, so every fragment of the same activity gets the same
        // BroadcastViewModel; requireActivity throws if the fragment is not attached.
        return new ViewModelProvider(fragment.requireActivity(), factory).get(BroadcastViewModel.class);
    }

    @ViewModel
    static VideoAdsViewModel providesVideoAdsViewModel(Fragment fragment, ViewModelFactory<VideoAdsViewModel> factory) {
        // Same activity keying as the broadcast model, so sibling fragments in one activity share
        // a single VideoAdsViewModel.
        return new ViewModelProvider(fragment.requireActivity(), factory).get(VideoAdsViewModel.class);
    }

}
