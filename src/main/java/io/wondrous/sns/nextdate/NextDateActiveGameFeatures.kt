package io.wondrous.sns.nextdate

/**
 * The features of the running Next Date game, updated from the game's config.
 */
class NextDateActiveGameFeatures {
    var isUnlimitedPlayEnabled: Boolean = false
    var isUnlimitedPlayForNextedEnabled: Boolean = false
    var isBlindDateActive: Boolean = false
}
