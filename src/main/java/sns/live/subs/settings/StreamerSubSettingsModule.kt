/*
 * Supplies the streamer subscription settings screen and its three edit screens with view models,
 * each obtained through a ViewModelProvider built from the given fragment and ViewModelFactory.
 * Because the provider is scoped to the fragment's ViewModelStore, repeated calls for the same
 * fragment and class return the same cached instance, and the factory is consulted only when none
 * exists yet.
 */
package sns.live.subs.settings

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.selvetor.di.viewmodel.ViewModel

import kotlin.jvm.JvmStatic

import sns.live.subs.settings.emoji.SubsSettingsEditEmojiViewModel
import sns.live.subs.settings.groupname.SubsSettingsEditGroupNameViewModel
import sns.live.subs.settings.note.SubsSettingsEditNoteViewModel

import unnamed.ViewModelFactory

object StreamerSubSettingsModule {

    @ViewModel
    @JvmStatic
    fun providesViewModel(
        fragment: Fragment,
        factory: ViewModelFactory
    ): StreamerSubSettingsViewModel {
        // The factory creates the instance only on the first request; later calls within the same
        // fragment reuse it.
        return ViewModelProvider(fragment, factory)
            .get(StreamerSubSettingsViewModel::class.java)
    }

    @ViewModel
    @JvmStatic
    fun providesEmojiViewModel(
        fragment: Fragment,
        factory: ViewModelFactory
    ): SubsSettingsEditEmojiViewModel {
        return ViewModelProvider(fragment, factory)
            .get(SubsSettingsEditEmojiViewModel::class.java)
    }

    @ViewModel
    @JvmStatic
    fun providesGroupNameViewModel(
        fragment: Fragment,
        factory: ViewModelFactory
    ): SubsSettingsEditGroupNameViewModel {
        return ViewModelProvider(fragment, factory)
            .get(SubsSettingsEditGroupNameViewModel::class.java)
    }

    @ViewModel
    @JvmStatic
    fun providesNoteViewModel(
        fragment: Fragment,
        factory: ViewModelFactory
    ): SubsSettingsEditNoteViewModel {
        return ViewModelProvider(fragment, factory)
            .get(SubsSettingsEditNoteViewModel::class.java)
    }
}
