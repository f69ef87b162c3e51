package io.wondrous.sns.data.model.videocall

import android.util.Base64
import java.security.KeyFactory
import java.security.PublicKey
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

/**
 * Encrypts and decrypts the shared secret of a video call. [publicKey] is sent with startCall so
 * the callee can encrypt the secret for this side; null means this codec has no key to give.
 */
interface VideoCallSharedSecretCodec {

    val publicKey: String?

    /** The encrypted secret, or null if this codec can't encrypt. */
    fun encrypt(secret: DecryptedSharedSecret): EncryptedSharedSecret?

    /** The decrypted secret, or null if this codec can't decrypt. */
    fun decrypt(secret: EncryptedSharedSecret): DecryptedSharedSecret?

    /**
     * Makes the codec of the other party from the public key it sent.
     */
    interface Factory {

        /** The codec for the key, or null when there is no usable key. */
        fun fromPublicKey(publicKey: String?): VideoCallSharedSecretCodec?

        /**
         * Reads the key as a Base64 X.509 RSA public key; such a codec can only encrypt.
         */
        object Default : Factory {
            override fun fromPublicKey(publicKey: String?): VideoCallSharedSecretCodec? =
                publicKey?.takeIf { it.isNotBlank() }?.let { key ->
                    runCatching {
                        KeyFactory.getInstance("RSA")
                            .generatePublic(X509EncodedKeySpec(Base64.decode(key, Base64.DEFAULT)))
                    }.getOrNull()?.let { RsaPublicKeyCodec(key, it) }
                }
        }
    }
}

private class RsaPublicKeyCodec(
    override val publicKey: String,
    private val key: PublicKey
) : VideoCallSharedSecretCodec {

    override fun encrypt(secret: DecryptedSharedSecret): EncryptedSharedSecret? {
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, key)
        val bytes = cipher.doFinal(secret.decrypted.toByteArray(Charsets.UTF_8))
        return EncryptedSharedSecret(Base64.encodeToString(bytes, Base64.NO_WRAP))
    }

    /** Only the holder of the private key can decrypt. */
    override fun decrypt(secret: EncryptedSharedSecret): DecryptedSharedSecret? = null
}
