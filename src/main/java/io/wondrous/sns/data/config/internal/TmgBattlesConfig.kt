/*
 * Turns the "battles" section of the config into the battle settings the app reads. Each getter
 * first resolves the section and then reads one key, so nothing is cached and a changed container
 * shows on the next read. Most values pass straight through. A few are parsed or wrapped: the
 * duration options go from strings to numbers, the streaks flag becomes a BattlesStreaksConfig,
 * and the end animations become a scene config. The button and menu orders fall back to the
 * LiveVideoButtons defaults.
 */
package io.wondrous.sns.data.config.internal

import io.wondrous.sns.data.config.BattlesConfig
import io.wondrous.sns.data.config.BattlesStreaksConfig
import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.config.LiveVideoButtons
import sns.animation.scene.data.config.SnsAnimationSceneConfig
import sns.animation.scene.data.tmg.TmgAnimationSceneConfig

/**
 * Battles settings read from the "battles" section of the config. Every property is a getter, so
 * each access reads the container again; a missing value takes the default given here.
 */
internal class TmgBattlesConfig(
    private val config: ConfigContainer = EmptyConfigContainer()
) : BattlesConfig {

    /**
     * Looked up again on every property access, so each read below makes two container lookups:
     * the section, then the key.
     */
    private val battles: ConfigContainer
        get() = config.getContainer("battles")

    override val battlesEnabled: Boolean
        get() = battles.getBoolean("enabled")

    override val canStartBattle: Boolean
        get() = battles.getBoolean("canStart")

    override val canSkipBattle: Boolean
        get() = battles.getBoolean("canSkip")

    override val canRematchBattle: Boolean
        get() = battles.getBoolean("canRematch")

    override val canShowFavoriteInCooldown: Boolean
        get() = battles.getBoolean("canShowFavoriteInCooldown")

    override val giftingEnabled: Boolean
        get() = battles.getBoolean("giftingEnabled")

    override val animatedGiftsIconsEnabled: Boolean
        get() = battles.getBoolean("animatedGiftsIconsEnabled")

    override val rechargeDuringCooldownEnabled: Boolean
        get() = battles.getBoolean("rechargeDuringCooldownEnabled")

    override val displayChallengersList: Boolean
        get() = battles.getBoolean("displayChallengersList")

    override val startScreenWithSearchEnabled: Boolean
        get() = battles.getBoolean("startScreenWithSearchEnabled")

    override val topFansListEnabled: Boolean
        get() = battles.getBoolean("topFansListEnabled")

    override val autoRematchEnabled: Boolean
        get() = battles.getBoolean("autoRematch.enabled")

    /**
     * Read as an Int and widened to Long. When the key is missing, the delay is 5000 ms.
     */
    override val autoRematchDelayMillis: Long
        get() = battles.getInt("autoRematch.delayMillis", DEFAULT_AUTO_REMATCH_DELAY_MS).toLong()

    /**
     * Each entry is trimmed before parsing, and entries that are not whole numbers are dropped.
     * For example, ["120", " 300 ", "x"] gives [120, 300]. If nothing parses, or the list is
     * empty, the options become [180].
     */
    override val timeDurationOptions: List<Int>
        get() = battles.getStringList("timeDuration.options").mapNotNull { it.trim().toIntOrNull() }
            .ifEmpty { DEFAULT_DURATIONS }

    /**
     * When missing, this falls back to the first built-in duration (180), not to the first
     * configured option. So with options [120, 300] and no default set, the default is 180, which
     * is not among the options.
     */
    override val timeDurationDefaultSeconds: Int
        get() = battles.getInt("timeDuration.defaultSeconds", DEFAULT_DURATIONS.first())

    override val selectLastChosenTimeOptionAsDefaultEnabled: Boolean
        get() = battles.getBoolean("timeDuration.selectLastChosenAsDefault")

    override val differentTimeOptionsEnabled: Boolean
        get() = battles.getBoolean("timeDuration.differentOptionsEnabled")

    override val canShowBattleWinsInStreamerProfile: Boolean
        get() = battles.getBoolean("streamerProfile.showWins")

    override val minimumWinsStreamerProfile: Int
        get() = battles.getInt("streamerProfile.minimumWins")

    override val battleStartSound: String?
        get() = battles.getString("startSound")

    override val assetBaseUrl: String?
        get() = battles.getString("assetBaseUrl")

    /**
     * A new BattlesStreaksConfig is built on every access, and it carries only the enabled flag.
     */
    override val streaks: BattlesStreaksConfig
        get() = BattlesStreaksConfig(isEnabled = battles.getBoolean("streaks.enabled"))

    /**
     * Wraps the "endAnimations" subsection. The scene config reads its own keys from that
     * container.
     */
    override val endAnimations: SnsAnimationSceneConfig
        get() = TmgAnimationSceneConfig(battles.getContainer("endAnimations"))

    /**
     * The default order is used when the key is missing. The four button lists each have their own
     * default.
     */
    override val battlesStreamerButtons: List<String>
        get() = battles.getStringList("streamerButtons", LiveVideoButtons.BATTLES_STREAMER_BUTTONS_DEFAULT_SORT)

    override val battlesStreamerOverflowButtons: List<String>
        get() = battles.getStringList("streamerOverflowButtons", LiveVideoButtons.STREAMER_OVERFLOW_BUTTONS_DEFAULT_SORT)

    override val battlesStreamerSettingsSortOrder: List<String>
        get() = battles.getStringList("streamerSettingsSortOrder", LiveVideoButtons.STREAMER_SETTINGS_BUTTONS_DEFAULT_SORT)

    override val battlesViewersOverflowButtons: List<String>
        get() = battles.getStringList("viewersOverflowButtons", LiveVideoButtons.BATTLES_VIEWERS_BUTTONS_DEFAULT_SORT)

    override val challengersListSearchMinItems: Int
        get() = battles.getInt("challengersListSearchMinItems")

    override val battlesNueDialogEnabled: Boolean
        get() = battles.getBoolean("nueDialog.enabled")

    /**
     * Fallbacks for the two values above whose default is not the container's own default.
     */
    private companion object {
        const val DEFAULT_AUTO_REMATCH_DELAY_MS = 5000
        // Its first element also serves as the default length of a battle, so reordering this list
        // changes that default.
        val DEFAULT_DURATIONS = listOf(180)
    }
}
