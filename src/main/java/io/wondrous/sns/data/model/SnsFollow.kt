package io.wondrous.sns.data.model

/**
 * A follow made by the current user; [getType] is the kind of follow the server recorded.
 */
fun interface SnsFollow {
    fun getType(): String?
}
