/*
 * Two flags deciding which levels info rows the fragment shows.
 */
package io.wondrous.sns.levels.info

data class LevelInfoConfigData(
    val isGrantedXpEnabled: Boolean,
    val isChallengesEnabled: Boolean
)
