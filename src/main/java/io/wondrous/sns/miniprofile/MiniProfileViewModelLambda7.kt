/*
 * Reads from the live config whether streamers can send photo messages.
 */
package io.wondrous.sns.miniprofile

import io.wondrous.sns.data.config.LiveConfig

internal object MiniProfileViewModelLambda7 : Function1<LiveConfig, Boolean> {

    override fun invoke(config: LiveConfig): Boolean = config.streamerCanSendPhotoMessages
}
