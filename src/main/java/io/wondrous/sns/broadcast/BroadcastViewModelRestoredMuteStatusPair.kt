/*
 * Pairs a mute flag with its SnsVideo so that both travel together.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.model.SnsVideo

internal object BroadcastViewModelRestoredMuteStatusPair : (Boolean, SnsVideo) -> Pair<Boolean, SnsVideo> by { mute, video -> mute to video }
