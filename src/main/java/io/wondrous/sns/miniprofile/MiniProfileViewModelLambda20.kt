/*
 * Reads the live config flag for the streamer remove-from-stream option in the mini profile.
 */
package io.wondrous.sns.miniprofile

import io.wondrous.sns.data.config.LiveConfig

internal object MiniProfileViewModelLambda20 :Function1<LiveConfig, Boolean> {

    override fun invoke(config: LiveConfig): Boolean = config.isMiniProfileStreamerRemoveFromStreamEnabled

}
