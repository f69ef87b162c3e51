package io.wondrous.sns.api.parse.response

/**
 * Whether the current user may send a followers blast now, and in how many seconds the wait ends.
 */
class ParseFollowerBlastResponse(response: Map<String, Any>) {

    private val canSend: Boolean = response["canSend"]?.toString()?.toBoolean() ?: false

    val expirationInSeconds: Int = response["expires"] as? Int ?: 0

    fun canSendFollowerBlast(): Boolean = canSend
}
