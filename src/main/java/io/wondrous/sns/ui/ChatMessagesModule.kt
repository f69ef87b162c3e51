/*
 * Supplies view models for dependency injection, each created or reused by the given
 * ViewModelFactory through a ViewModelProvider. Only the chat view model is scoped to the fragment
 * itself. The roadblock, animations, broadcast, battles and guest view models are scoped to the
 * host activity, so every fragment of that activity that asks for one gets the same instance.
 */
package io.wondrous.sns.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.selvetor.di.viewmodel.ViewModel

import io.wondrous.sns.battles.BattlesViewModel
import io.wondrous.sns.broadcast.BroadcastAnimationsViewModel
import io.wondrous.sns.broadcast.BroadcastViewModel
import io.wondrous.sns.broadcast.guest.GuestViewModel
import io.wondrous.sns.chat.ChatViewModel
import io.wondrous.sns.profile.roadblock.ProfileRoadblockTriggerViewModel

import kotlin.jvm.JvmStatic

import unnamed.ViewModelFactory

object ChatMessagesModule {

    @JvmStatic
    @ViewModel
    fun providesViewModel(fragment: Fragment, factory: ViewModelFactory): ChatViewModel {
        // Fragment scope means each fragment gets its own instance, cleared when that fragment is
        // destroyed for good.
        return ViewModelProvider(fragment, factory).get(ChatViewModel::class.java)
    }

    @JvmStatic
    @ViewModel
    fun providesProfileRoadblockTriggerViewModel(fragment: Fragment, factory: ViewModelFactory): ProfileRoadblockTriggerViewModel {
        // requireActivity throws IllegalStateException when the fragment is not attached, so this
        // and the providers below must run after attachment.
        return ViewModelProvider(fragment.requireActivity(), factory).get(ProfileRoadblockTriggerViewModel::class.java)
    }

    @JvmStatic
    @ViewModel
    fun providesAnimationsViewModel(fragment: Fragment, factory: ViewModelFactory): BroadcastAnimationsViewModel {
        return ViewModelProvider(fragment.requireActivity(), factory).get(BroadcastAnimationsViewModel::class.java)
    }

    @JvmStatic
    @ViewModel
    fun providesBroadcastViewModel(fragment: Fragment, factory: ViewModelFactory): BroadcastViewModel {
        return ViewModelProvider(fragment.requireActivity(), factory).get(BroadcastViewModel::class.java)
    }

    @JvmStatic
    @ViewModel
    fun providesBattlesViewModel(fragment: Fragment, factory: ViewModelFactory): BattlesViewModel {
        return ViewModelProvider(fragment.requireActivity(), factory).get(BattlesViewModel::class.java)
    }


    @JvmStatic
    @ViewModel
    fun providesGuestViewModel(fragment: Fragment, factory: ViewModelFactory): GuestViewModel {
        return ViewModelProvider(fragment.requireActivity(), factory).get(GuestViewModel::class.java)
    }
}
