/*
 * Pairs a user with a status and a creation date.
 */
package io.wondrous.sns.data.model

import java.util.Date

data class SnsDateData(
    val createdDate: Date,
    val status: String,
    val userInfo: SnsDateUser
)
