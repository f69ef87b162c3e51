/*
 * Two optional strings for unlocking a vault, both null by default.
 */
package io.wondrous.sns.data.config

data class VaultGiftConfig (
    val inventoryKeyToUnlockVault: String? = null,
    val keyValueToUnlockVault: String? = null
)
