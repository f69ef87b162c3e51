/*
 * SnsChat data class whose accessors return the constructor values unchanged.
 */
package io.wondrous.sns.data.model

data class DataSnsChat(
    private val name: String,
    private val isPrivate: Boolean
) : SnsChat {
    override fun getName() = name
    override fun isPrivate() = isPrivate
}
