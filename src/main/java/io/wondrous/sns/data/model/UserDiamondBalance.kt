/*
 * Pairs a user id with that user's diamond amount, compared by value.
 */
package io.wondrous.sns.data.model

data class UserDiamondBalance(
    val userId: String,
    val amount: Int
)
