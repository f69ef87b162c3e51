/*
 * Declares injection for the challenges info dialog, whose only provided value here is a composite
 * theme built through Utils from an info theme attribute and an info overlay style.
 */
package io.wondrous.sns.challenges.info.di

import io.wondrous.sns.challenges.info.ChallengesInfoDialogFragment
import io.wondrous.sns.challenges.utils.Utils
import io.wondrous.sns.theme.SnsTheme

import kotlin.jvm.JvmStatic

import sns.core.R
internal interface ChallengesInfoComponent {

    fun inject(fragment: ChallengesInfoDialogFragment)

    object Module {

        @JvmStatic
        fun providesSnsTheme(): SnsTheme = Utils.getCompositeChallengesTheme(
            R.attr.snsChallengesInfoTheme,
            R.style.Sns_Challenges_Info_ThemeOverlay_Vpaas
        )
    }
}
