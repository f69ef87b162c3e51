/*
 * Describes one onboarding screen: its title and subtitle string resources and its visibility
 * flags. The reveal point defaults to null, and background animation is on by default.
 */
package io.wondrous.sns.challenges.onboarding.data

import android.graphics.Point

import androidx.annotation.StringRes

data class ChallengesOnboardingContent(
        @StringRes val title: Int,
        @StringRes val subtitle: Int,
        val isArrowVisible: Boolean,
        val isOverlayVisible: Boolean,
        val revealLocation: Point? = null,
        val showRevealImmediately: Boolean = false,
        val isAnimateBackground: Boolean = true
)
