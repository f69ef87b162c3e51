/*
 * Protects a per-call shared secret with public-key encryption. Starting a call sends the local
 * codec's public key. Answering encrypts a fresh secret with the caller's key, sends it on accept
 * and keeps the plain value. Accept messages that reach this side are decrypted with the local
 * codec.
 */
package io.wondrous.sns.videocalling

import io.wondrous.sns.data.VideoCallRepository
import io.wondrous.sns.data.model.videocall.DecryptedSharedSecret
import io.wondrous.sns.data.model.videocall.VideoCallAcceptCallMessage
import io.wondrous.sns.data.model.videocall.VideoCallData
import io.wondrous.sns.data.model.videocall.VideoCallRealtimeMessage
import io.wondrous.sns.data.model.videocall.VideoCallSharedSecretCodec
import io.wondrous.sns.data.model.videocall.decryptSharedSecret

import java.util.UUID

import javax.inject.Inject

import io.reactivex.Single

class EncryptVideoCallUseCase @Inject constructor(
    private val videoCallRepository: VideoCallRepository,
    private val localCodec: VideoCallSharedSecretCodec,
    private val codecFactory: VideoCallSharedSecretCodec.Factory
) : VideoCallUseCase {

    override fun answerCall(channelName: String) =
        videoCallRepository.getCallData(channelName)
            .flatMap { callData ->
                val remoteCodec = codecFactory.fromPublicKey(callData.publicKey)
                // A random UUID string serves as the secret, so each answer gets a new one.
                val decrypted = DecryptedSharedSecret(UUID.randomUUID().toString())
                // If the factory gives no codec for the caller's key, the call is accepted with a
                // null secret.
                val encrypted = remoteCodec?.encrypt(decrypted)

                videoCallRepository.acceptCall(channelName, encrypted?.encrypted)
                    .map { response ->
                        if (response.sharedSecret != null) {
                            // The encrypted secret in the response is swapped for the plain value
                            // made above. A response without a secret passes through unchanged.
                            response.copy(sharedSecret = decrypted)
                        } else {
                            response
                        }
                    }
            }

    override val userNotifications
        get() = videoCallRepository.userNotifications()
        .map { notification ->
            when (notification) {
                is VideoCallAcceptCallMessage ->
                    notification.copy(payload = notification.payload.decryptSharedSecret(localCodec))
                else -> notification
            }
        }

    override fun startCall(userId: String): Single<VideoCallData> =
        videoCallRepository.startCall(userId, localCodec.publicKey)
}
