/*
 * Construction throws IllegalArgumentException when userId is empty.
 */
package io.wondrous.sns.util

data class ShareUrlParams(
        val userId: String,
        val userName: String? = null) {

    init {
        require(userId.isNotEmpty()) { "userId is required for sharing!" }
    }
}
