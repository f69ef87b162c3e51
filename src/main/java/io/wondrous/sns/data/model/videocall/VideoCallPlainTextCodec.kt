package io.wondrous.sns.data.model.videocall

/**
 * The codec that keeps the secret as plain text. It has no public key, so a call started with it
 * carries none, and the callee sends no secret.
 */
object VideoCallPlainTextCodec : VideoCallSharedSecretCodec {

    override val publicKey: String? = null

    override fun encrypt(secret: DecryptedSharedSecret): EncryptedSharedSecret =
        EncryptedSharedSecret(secret.decrypted)

    override fun decrypt(secret: EncryptedSharedSecret): DecryptedSharedSecret =
        DecryptedSharedSecret(secret.encrypted)
}
