/*
 * SnsUser data class that returns the constructor's objectId unchanged.
 */
package io.wondrous.sns.data.model

data class DataSnsUser(
    private val objectId: String
) : SnsUser {
    override fun getObjectId() = objectId
}
