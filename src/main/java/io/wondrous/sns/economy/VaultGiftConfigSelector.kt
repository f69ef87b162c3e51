/*
 * Picks the vault gift configuration out of a gifts config, returning the nested object directly
 * with no transformation or fallback.
 */
package io.wondrous.sns.economy

import io.wondrous.sns.data.config.GiftsConfig
import io.wondrous.sns.data.config.VaultGiftConfig

internal object VaultGiftConfigSelector : (GiftsConfig) -> VaultGiftConfig {
    override fun invoke(
        it: GiftsConfig
    ): VaultGiftConfig {
        return it.vaultGiftConfig
    }

}
