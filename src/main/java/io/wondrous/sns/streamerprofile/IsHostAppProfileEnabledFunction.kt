/*
 * Combines two switches, and the result is true only when both are true.
 */
package io.wondrous.sns.streamerprofile

internal object IsHostAppProfileEnabledFunction : Function2<Boolean, Boolean, Boolean> {

    override operator fun invoke(enabled: Boolean, show: Boolean): Boolean {
        return enabled && show
    }
}
