/*
 * Holds two nullable strings, sender and other; either may be absent.
 */
package io.wondrous.sns.data.config

data class SnsHeartIcon(
    val sender: String?,
    val other: String?
)
