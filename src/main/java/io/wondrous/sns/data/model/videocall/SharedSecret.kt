package io.wondrous.sns.data.model.videocall

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * The secret the two parties of a video call share: as it travels (encrypted with the caller's
 * public key) or as it is used (decrypted).
 */
sealed class SharedSecret : Parcelable

@Parcelize
data class EncryptedSharedSecret(val encrypted: String) : SharedSecret()

@Parcelize
data class DecryptedSharedSecret(val decrypted: String) : SharedSecret()

/**
 * The call data with its encrypted shared secret decrypted by the codec; call data without an
 * encrypted secret, or whose secret the codec can't decrypt, is returned as it is.
 */
fun VideoCallData.decryptSharedSecret(codec: VideoCallSharedSecretCodec): VideoCallData {
    val secret = sharedSecret as? EncryptedSharedSecret ?: return this
    val decrypted = codec.decrypt(secret) ?: return this
    return copy(sharedSecret = decrypted)
}
