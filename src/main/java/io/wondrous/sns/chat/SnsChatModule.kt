/*
 * Supplies dependency-injection providers for chat: a named default SharedPreferences, several
 * view models, and preference wrappers. All three wrappers take the "sns-chat" qualified instance,
 * so they share the default preferences file returned by the first provider. Each view model comes
 * from ViewModelProvider with the injected factory, and its lifetime depends on whether the
 * fragment or its host activity is passed as the owner.
 */
package io.wondrous.sns.chat

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.selvetor.di.viewmodel.ViewModel
import io.wondrous.sns.battles.BattlesViewModel
import io.wondrous.sns.broadcast.BroadcastViewModel
import io.wondrous.sns.broadcast.ads.VideoAdsViewModel
import io.wondrous.sns.chat.input.ChatInputViewModel
import io.wondrous.sns.chat.prefs.SnsGiftsIconAnimatePreference
import io.wondrous.sns.chat.prefs.SnsGiftsVersionPreference
import io.wondrous.sns.chat.shoutouts.ShoutoutsTooltipShownPreference
import javax.inject.Named
import kotlin.jvm.JvmStatic
import unnamed.ViewModelFactory

internal object SnsChatModule {

    @Named("sns-chat")
    @JvmStatic
    fun provideChatSharedPreferences(context: Context): SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context)

    @JvmStatic
    @ViewModel
    fun providesViewModel(fragment: Fragment, factory: ViewModelFactory): ChatInputViewModel {
        // Scoped to the fragment itself, so each fragment gets its own instance, which is cleared
        // along with that fragment.
        return ViewModelProvider(fragment, factory).get(ChatInputViewModel::class.java)
    }

    @JvmStatic
    @ViewModel
    fun providesBattlesViewModel(fragment: Fragment, factory: ViewModelFactory): BattlesViewModel {
        // Scoped to the host activity, so fragments of the same activity share one instance;
        // requireActivity throws if the fragment is not attached.
        return ViewModelProvider(fragment.requireActivity(), factory).get(
            BattlesViewModel::class.java
        )
    }

    @JvmStatic
    @ViewModel
    fun providesVideoAdsViewModel(fragment: Fragment, factory: ViewModelFactory): VideoAdsViewModel {
        // Also activity-scoped, so it is shared with other fragments of that activity.
        return ViewModelProvider(fragment.requireActivity(), factory).get(
            VideoAdsViewModel::class.java
        )
    }

    @JvmStatic
    @ViewModel
    fun providesBroadcastViewModel(fragment: Fragment, factory: ViewModelFactory): BroadcastViewModel {
        // Uses the same activity scope as the battles and video ads view models.
        return ViewModelProvider(fragment.requireActivity(), factory).get(BroadcastViewModel::class.java)
    }

    @JvmStatic
    fun providesGiftIconAnimatePreference(
        @Named("sns-chat") sharedPreferences: SharedPreferences
    ): SnsGiftsIconAnimatePreference {
        // Each call builds a new wrapper over the shared preferences instance.
        return SnsGiftsIconAnimatePreference(sharedPreferences)
    }

    @JvmStatic
    fun providesGiftsVersionPreference(
        @Named("sns-chat") sharedPreferences: SharedPreferences
    ): SnsGiftsVersionPreference {
        return SnsGiftsVersionPreference(sharedPreferences)
    }

    @JvmStatic
    fun providesShoutoutsTooltipShownPreference(
        @Named("sns-chat") sharedPreferences: SharedPreferences
    ): ShoutoutsTooltipShownPreference {
        return ShoutoutsTooltipShownPreference(sharedPreferences)
    }
}
