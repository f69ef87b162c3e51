package io.wondrous.sns.challenges.main.data

/**
 * The prize of a completed challenge, as the claim prize view shows it.
 */
data class ClaimPrizeData(
    val reward: Int,
    val rewardImageUrl: String?,
    val isAutoClaim: Boolean = false,
    val isVaultGift: Boolean = false
)
