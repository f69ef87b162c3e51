/*
 * Yields the photo badge SKU only when the photo badge config enables the miniProfile placement.
 */
package io.wondrous.sns.miniprofile

import io.wondrous.sns.data.config.VerificationConfig
import sns.option.Option
import sns.option.toOption

internal object ShowPhotoVerifiedBadgeSku :
    (VerificationConfig) -> Option<String> {
    override fun invoke(it: VerificationConfig) =
        it.photoBadgeConfig.takeIf {
            // When the placement is off, takeIf gives null, so toOption yields an empty Option.
            it.isPlacementEnabled("miniProfile")
        }?.sku.toOption()
}
