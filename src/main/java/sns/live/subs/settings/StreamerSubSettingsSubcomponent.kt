/*
 * Declares the fragment-scoped injector for the subscription settings screen and its three edit
 * screens: Factory.create binds one fragment and returns an injector whose inject overloads then
 * supply each screen's dependencies.
 */
package sns.live.subs.settings

import androidx.fragment.app.Fragment
import sns.live.subs.settings.emoji.SubsSettingsEditEmojiFragment
import sns.live.subs.settings.groupname.SubsSettingsEditGroupNameFragment
import sns.live.subs.settings.note.SubsSettingsEditNoteFragment

/**
 * Injects the screens of this part of the streamer subscriptions (made per fragment).
 */
internal interface StreamerSubSettingsSubcomponent {

    fun inject(fragment: StreamerSubSettingsFragment)

    fun inject(fragment: SubsSettingsEditEmojiFragment)

    fun inject(fragment: SubsSettingsEditGroupNameFragment)

    fun inject(fragment: SubsSettingsEditNoteFragment)

    interface Factory {
        fun create(fragment: Fragment): StreamerSubSettingsSubcomponent
    }
}
