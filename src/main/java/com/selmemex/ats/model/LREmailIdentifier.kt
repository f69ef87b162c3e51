package com.selmemex.ats.model

/**
 * An email identifier: the address itself or its SHA-256, SHA-1 or MD5 hash; at least one must be
 * given.
 */
data class LREmailIdentifier(
    val email: String?,
    val sha256: String?,
    val sha1: String?,
    val md5: String? = null
) : LRIdentifierData() {
    init {
        require(email != null || sha256 != null || sha1 != null || md5 != null) {
            "an email or one of its hashes is required"
        }
    }
}
