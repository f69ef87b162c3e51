/*
 * Reads the enabled flag of the config's newGifterBonusConfig.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.config.LiveConfig

internal object BroadcastViewModelPrivateBroadcastGifterBonusEnabled : (LiveConfig) -> Boolean by { it.newGifterBonusConfig.enabled }
