package io.wondrous.sns.profile.modular

import androidx.fragment.app.Fragment
import io.wondrous.sns.profile.modular.modules.mini.SnsProfileMini

/**
 * Top level component of the modular profile: builds the per-fragment components. The host app
 * provides it, see SnsProfileComponentProvider.
 */
interface SnsProfileComponent {

    /**
     * Used by the profile fragments' component(fragment), which binds the fragment and builds a
     * fresh subcomponent on every call.
     */
    fun fragmentComponent(): FragmentComponent.Builder

    /**
     * The injectors of the profile module fragments.
     */
    interface FragmentComponent {

        fun mini(): SnsProfileMini.Component

        interface Builder {
            fun fragment(fragment: Fragment): Builder
            fun build(): FragmentComponent
        }
    }
}
