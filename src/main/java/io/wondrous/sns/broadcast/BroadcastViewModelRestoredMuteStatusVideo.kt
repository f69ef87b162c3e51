/*
 * Extracts the SnsVideo from a (mute, video) pair.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.model.SnsVideo

internal object BroadcastViewModelRestoredMuteStatusVideo : (Pair<Boolean, SnsVideo>) -> SnsVideo by { it.second }
