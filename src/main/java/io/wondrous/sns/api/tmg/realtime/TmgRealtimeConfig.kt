/*
 * Immutable settings for the realtime socket stream: the reuse timeout after a lifecycle stop,
 * lifecycle restriction flags and an optional log tag.
 */
package io.wondrous.sns.api.tmg.realtime

data class TmgRealtimeConfig(
    val socketReuseTimeoutInSecs: Int = 30,
    val isLifecycleRestricted: Boolean = false,
    val isRestrictionFatal: Boolean = false,
    val logTag: String? = null
) {
    /**
     * Returns a copy, leaving the receiver unchanged.
     */
    @SinceKotlin("999.9")
    fun withLifecycleRestrictions(
        isRestricted: Boolean,
        isRestrictionFatal: Boolean
    ): TmgRealtimeConfig {
        return copy(
            isLifecycleRestricted = isRestricted,
            isRestrictionFatal = isRestrictionFatal
        )
    }

    @SinceKotlin("999.9")
    fun withLogTag(logTag: String?): TmgRealtimeConfig {
        return copy(
            logTag = logTag
        )
    }
}
