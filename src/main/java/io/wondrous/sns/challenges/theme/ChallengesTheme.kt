/*
 * Supplies the challenges theme by delegating every SnsTheme member to a shared overlay built from
 * the snsChallengesTheme attribute, with Theme_vPaaS_Challenges as the fallback; callers may pass
 * another SnsTheme instead.
 */
package io.wondrous.sns.challenges.theme

import io.wondrous.sns.challenges.R
import io.wondrous.sns.theme.SnsAttributeTheme
import io.wondrous.sns.theme.SnsOverlayTheme
import io.wondrous.sns.theme.SnsTheme
import io.wondrous.sns.theme.internal.SnsApplyThemeOverlay

private val challengesTheme: SnsTheme = SnsApplyThemeOverlay(
    SnsAttributeTheme(
        attrResId = R.attr.snsChallengesTheme,
        fallbackTheme = SnsOverlayTheme(R.style.Theme_vPaaS_Challenges, emptyList(), false),
        force = true
    ),
)

class ChallengesTheme(
    theme: SnsTheme = challengesTheme
) : SnsTheme by theme
