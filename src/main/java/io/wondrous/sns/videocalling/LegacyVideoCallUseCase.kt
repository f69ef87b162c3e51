/*
 * Video call flow without encryption. Calls start with no public key, are answered with no shared
 * secret, and notifications pass straight through from the repository.
 */
package io.wondrous.sns.videocalling

import io.wondrous.sns.data.VideoCallRepository
import io.wondrous.sns.data.model.videocall.VideoCallData

import javax.inject.Inject

import io.reactivex.Single

class LegacyVideoCallUseCase @Inject constructor(
    private val videoCallRepository: VideoCallRepository
) : VideoCallUseCase {

    override val userNotifications = videoCallRepository.userNotifications()

    override fun answerCall(channelName: String) =
        videoCallRepository.acceptCall(channelName, sharedSecret = null)


    override fun startCall(userId: String): Single<VideoCallData> =
        videoCallRepository.startCall(userId, null)

}
