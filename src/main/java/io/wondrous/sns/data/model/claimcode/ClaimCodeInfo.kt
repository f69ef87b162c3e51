package io.wondrous.sns.data.model.claimcode

/**
 * The result of redeeming a code: the [awards] it gave, and whether the user had redeemed it
 * before.
 */
data class ClaimCodeInfo(
    val awards: List<ClaimCodeAward>,
    val alreadyRedeemed: Boolean
)
