/*
 * Holds the result of a removal from a stream: a success flag and a user stream role string.
 */
package io.wondrous.sns.data.model

data class RemoveFromStreamResult(
    val isSuccess: Boolean,
    val userStreamRole: String
)
