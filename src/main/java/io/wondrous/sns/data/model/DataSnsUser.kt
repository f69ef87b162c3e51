package io.wondrous.sns.data.model

/**
 * Equality and hashing depend only on objectId.
 */
data class DataSnsUser(
    override val objectId: String
) : SnsUser
