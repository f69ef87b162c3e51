package io.wondrous.sns.challenges.info.di

import io.wondrous.sns.challenges.info.ChallengesInfoDialogFragment
import io.wondrous.sns.challenges.utils.Utils
import io.wondrous.sns.theme.SnsTheme

import kotlin.jvm.JvmStatic

import unnamed.n89
import unnamed.zu8

internal interface ChallengesInfoComponent {

    fun inject(fragment: ChallengesInfoDialogFragment)

    object Module {

        // The theme is built from the info theme attribute and its Vpaas overlay style.
        @JvmStatic
        fun providesSnsTheme(): SnsTheme = Utils.getCompositeChallengesTheme(
            zu8.snsChallengesInfoTheme,
            n89.Sns_Challenges_Info_ThemeOverlay_Vpaas
        )
    }
}
