/*
 * Exposes EconomyConfig's isGiftsEnabled as a function reference for reading the gifts switch.
 */
package io.wondrous.sns.streamerprofile

import io.wondrous.sns.data.config.EconomyConfig

internal val GiftsEnabledReference = EconomyConfig::isGiftsEnabled
