/*
 * Error holding a message and a reason; the constants give those fields' key names.
 */
package io.wondrous.sns.data.exception

class InappropriateNameException(
    val errorMessage: String,
    val errorReason: String
) : SnsException() {
    companion object {
        const val FIELD_MESSAGE = "message"
        const val FIELD_REASON = "reason"
    }
}
