/*
 * Runs after a guest gift is sent and finishes live onboarding through the cooldown use case.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.gifts.SendGuestGiftParams
import io.wondrous.sns.liveonboarding.viewer.cooldown.ViewerFirstGiftCooldownUseCase

internal class SendGuestResponseOnboarding(
    private val viewerFirstGiftCooldownUseCase: ViewerFirstGiftCooldownUseCase
) : (SendGuestGiftParams) -> Unit {
    override fun invoke(params: SendGuestGiftParams) {
        // Only onboarding gifts finish it, and other products leave onboarding state untouched.
        if (params.product.isOnboardingGift) {
            viewerFirstGiftCooldownUseCase.finishLiveOnboarding()
        }
    }
}
