/*
 * Extracts the mute flag from a (mute, video) pair.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.model.SnsVideo

internal object BroadcastViewModelRestoredMuteStatusFirst : (Pair<Boolean, SnsVideo>) -> Boolean by { it.first }
