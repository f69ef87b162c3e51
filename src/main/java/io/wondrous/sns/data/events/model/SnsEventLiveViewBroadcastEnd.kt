package io.wondrous.sns.data.events.model

import android.os.Bundle
import android.os.SystemClock

/**
 * The user watched a broadcast for a while: sent while watching (ongoing) and when leaving, with
 * the time watched since the last send.
 */
class SnsEventLiveViewBroadcastEnd(
    override val broadcastInfo: BroadcastInfo?,
    override val detailedSourceInfo: DetailedSourceInfo?
) : SnsEventLiveViewBroadcastBody(schema) {

    private var ongoing = false

    private var viewStartedAt = SystemClock.elapsedRealtime()

    fun setOngoing(ongoing: Boolean) {
        this.ongoing = ongoing
    }

    /**
     * Starts counting the time watched again from now.
     */
    fun updateViewDuration() {
        viewStartedAt = SystemClock.elapsedRealtime()
    }

    override fun toBundle(key: String): Bundle = super.toBundle(key).apply {
        getBundle(key)?.apply {
            putBoolean("ongoing", ongoing)
            putLong("view_duration_ms", SystemClock.elapsedRealtime() - viewStartedAt)
        }
    }

    private companion object {
        private val schema = TmgEventSchema("s_tmg_mobile_live_view_broadcast_end", 1)
    }
}
