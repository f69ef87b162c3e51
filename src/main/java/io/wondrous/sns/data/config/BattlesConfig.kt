package io.wondrous.sns.data.config

import sns.animation.scene.data.config.SnsAnimationSceneConfig

/**
 * Battles: who can start, skip and rematch them, gifting in battles, streaks, the durations a
 * streamer can choose, and the buttons and animations of a battle.
 */
interface BattlesConfig {

    val battlesEnabled: Boolean

    val canStartBattle: Boolean

    val canSkipBattle: Boolean

    val canRematchBattle: Boolean

    val canShowFavoriteInCooldown: Boolean

    val giftingEnabled: Boolean

    val animatedGiftsIconsEnabled: Boolean

    val rechargeDuringCooldownEnabled: Boolean

    val displayChallengersList: Boolean

    val startScreenWithSearchEnabled: Boolean

    val topFansListEnabled: Boolean

    val autoRematchEnabled: Boolean

    val autoRematchDelayMillis: Long

    /**
     * The battle durations a streamer can choose, in seconds.
     */
    val timeDurationOptions: List<Int>

    val timeDurationDefaultSeconds: Int

    val selectLastChosenTimeOptionAsDefaultEnabled: Boolean

    val differentTimeOptionsEnabled: Boolean

    val canShowBattleWinsInStreamerProfile: Boolean

    val minimumWinsStreamerProfile: Int

    /**
     * The sound played when a battle starts, or null for none.
     */
    val battleStartSound: String?

    val assetBaseUrl: String?

    val streaks: BattlesStreaksConfig

    val endAnimations: SnsAnimationSceneConfig

    val battlesStreamerButtons: List<String>

    val battlesStreamerOverflowButtons: List<String>

    val battlesStreamerSettingsSortOrder: List<String>

    val battlesViewersOverflowButtons: List<String>

    /**
     * How many challengers the list must hold before it offers a search.
     */
    val challengersListSearchMinItems: Int

    /**
     * Whether the battles introduction dialog is shown to new users.
     */
    val battlesNueDialogEnabled: Boolean
}

/**
 * Win streaks in battles.
 */
data class BattlesStreaksConfig(
    val isEnabled: Boolean
)
