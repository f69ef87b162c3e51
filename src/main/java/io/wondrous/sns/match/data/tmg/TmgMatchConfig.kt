/*
 * Turns the "match" section of a ConfigContainer into a `MatchConfig`, one nested section per part
 * of the game. The likes, pending likes and boost containers are fetched once and reused across
 * several fields. Some reads pass fallback values here. Names of enum values go through `toEnum`,
 * which ignores letter case and falls back to a given constant. The boost section becomes a
 * private data class implementing `BoostConfig`.
 */
package io.wondrous.sns.match.data.tmg

import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.match.data.MatchConfig
import io.wondrous.sns.match.data.MatchGameLivePreviewConfig
import io.wondrous.sns.match.data.MatchGameRequestInboxMessageConfig
import io.wondrous.sns.match.data.MatchLearningPromptConfig
import io.wondrous.sns.match.data.MatchLikesConfig
import io.wondrous.sns.match.data.MatchLikesLockedConfig
import io.wondrous.sns.match.data.MatchLikesPremiumConfig
import io.wondrous.sns.match.data.MatchLikesStreakDialogConfig
import io.wondrous.sns.match.data.MatchLikesTabMatchExperience
import io.wondrous.sns.match.data.MatchMatchesConfig
import io.wondrous.sns.match.data.MatchOutOfSwipesConfig
import io.wondrous.sns.match.data.MatchPendingLikesConfig
import io.wondrous.sns.match.data.MatchPendingLikesModalConfig
import io.wondrous.sns.match.data.MatchPendingLikesToastConfig
import io.wondrous.sns.match.data.MatchPreferencesConfig
import io.wondrous.sns.match.data.MatchTab
import io.wondrous.sns.match.data.MatchedConfig
import java.util.Locale
import sns.match.boost.data.BoostConfig

/**
 * The match game's config, read from the "match" section of the config container.
 */
internal fun ConfigContainer.toMatchConfig(): MatchConfig {
    // The root section; every read below is nested under it.
    val match = getContainer("match")
    // Fetched once because many likes fields read from it.
    val likes = match.getContainer("likes")
    val pendingLikes = likes.getContainer("pendingLikes")
    val boost = match.getContainer("boost")
    return MatchConfig(
        preferences = match.getContainer("preferences").let {
            // The distance bounds pass 1 and 160 km as their fallback values.
            MatchPreferencesConfig(
                isDistanceEnabled = it.getBoolean("distanceEnabled"),
                minDistanceKm = it.getFloat("minDistanceKm", 1f),
                maxDistanceKm = it.getFloat("maxDistanceKm", 160f)
            )
        },
        learningPrompt = match.getContainer("learningPrompt").let {
            // The interval is read as an int and widened to Long for the config field.
            MatchLearningPromptConfig(
                isEnabled = it.getBoolean("enabled"),
                intervalSec = it.getInt("intervalSec").toLong(),
                numSwipes = it.getInt("numSwipes"),
                countNoVotes = it.getBoolean("countNoVotes")
            )
        },
        outOfSwipes = match.getContainer("outOfSwipes").let {
            MatchOutOfSwipesConfig(
                isUnlimitedSwipesButtonEnabled = it.getBoolean("unlimitedSwipesButtonEnabled"),
                isNextDateButtonEnabled = it.getBoolean("nextDateButtonEnabled")
            )
        },
        matched = match.getContainer("matched").let {
            // Unlike the other flags in this function, showKeepSwiping passes true as its
            // fallback.
            MatchedConfig(
                dismissDelayMillis = it.getInt("dismissDelayMillis").toLong(),
                showKeepSwiping = it.getBoolean("showKeepSwiping", true)
            )
        },
        matches = match.getContainer("matches").let {
            MatchMatchesConfig(
                isBoostBadgeEnabled = it.getBoolean("boostBadgeEnabled"),
                isBoostEntryPointEnabled = it.getBoolean("boostEntryPointEnabled"),
                hideExpirationMessage = it.getBoolean("hideExpirationMessage")
            )
        },
        likes = MatchLikesConfig(
            matchExperience = likes.getString("matchExperience").toEnum(MatchLikesTabMatchExperience.OVERLAY),
            pendingLikes = MatchPendingLikesConfig(
                modal = pendingLikes.getContainer("modal").let {
                    // minLikesToShow passes 1 as its fallback.
                    MatchPendingLikesModalConfig(
                        isEnabled = it.getBoolean("enabled"),
                        minLikesToShow = it.getInt("minLikesToShow", 1),
                        targetTab = it.getString("targetTab").toEnum(MatchTab.LIKES)
                    )
                },
                toast = pendingLikes.getContainer("toast").let {
                    MatchPendingLikesToastConfig(
                        isEnabled = it.getBoolean("enabled"),
                        duration = it.getInt("duration"),
                        showDelay = it.getInt("showDelay"),
                        targetTab = it.getString("targetTab").toEnum(MatchTab.LIKES)
                    )
                }
            ),
            streakDialog = MatchLikesStreakDialogConfig(
                isPremiumUpsellEnabled = likes.getBoolean("streakDialog.premiumUpsellEnabled")
            ),
            premium = MatchLikesPremiumConfig(unlockKeys = likes.getStringList("premium.unlockKeys")),
            locked = MatchLikesLockedConfig(isScrollable = likes.getBoolean("locked.scrollable")),
            isBoostBadgeEnabled = likes.getBoolean("boostBadgeEnabled"),
            isBoostEntryPointEnabled = likes.getBoolean("boostEntryPointEnabled")
        ),
        livePreview = match.getContainer("livePreview").let {
            MatchGameLivePreviewConfig(
                isEnabled = it.getBoolean("enabled"),
                shouldFavoriteOnLike = it.getBoolean("favoriteOnLike")
            )
        },
        requestInboxMessage = MatchGameRequestInboxMessageConfig(
            isEnabled = match.getBoolean("requestInboxMessage.enabled")
        ),
        boost = TmgBoostConfig(
            enabled = boost.getBoolean("enabled"),
            productCategory = boost.getString("productCategory")
        )
    )
}

/**
 * A private implementation of BoostConfig; as a data class it compares equal by its two values.
 */
private data class TmgBoostConfig(
    override val enabled: Boolean,
    override val productCategory: String?
) : BoostConfig

/**
 * Null gives the default; otherwise the name is uppercased with Locale.US so the match does not
 * depend on the device locale. For example, "overlay" finds OVERLAY and "unknown" falls back to
 * the default. Only constants whose names are all uppercase can match.
 */
private inline fun <reified T : Enum<T>> String?.toEnum(default: T): T =
    this?.let { name -> enumValues<T>().firstOrNull { it.name == name.uppercase(Locale.US) } } ?: default
