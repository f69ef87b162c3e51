package io.wondrous.sns.data.model

/**
 * A verification a user passed: its [type] ("liveness", "catphishing", "age", "photo_id", or
 * "unknown") and when it was granted, in epoch milliseconds.
 */
data class SnsVerificationBadge(
    val type: String,
    val grantTypestamp: Long
) {
    companion object {
        const val TYPE_UNKNOWN = "unknown"
    }
}
