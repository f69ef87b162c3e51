package io.wondrous.sns.match.data

import sns.match.boost.data.BoostConfig

/**
 * The match game's config, one section per part of the game.
 */
data class MatchConfig(
    val preferences: MatchPreferencesConfig,
    val learningPrompt: MatchLearningPromptConfig,
    val outOfSwipes: MatchOutOfSwipesConfig,
    val matched: MatchedConfig,
    val matches: MatchMatchesConfig,
    val likes: MatchLikesConfig,
    val livePreview: MatchGameLivePreviewConfig,
    val requestInboxMessage: MatchGameRequestInboxMessageConfig,
    val boost: BoostConfig
)
