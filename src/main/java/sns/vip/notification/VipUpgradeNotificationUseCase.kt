/*
 * Emits the new VIP badge tier when the user's tier rises above the tier last stored in the
 * notification dialog preference. Each tier change or new preference is compared with the stored
 * tier, which is then overwritten, so one upgrade is reported once.
 */
package sns.vip.notification

import io.wondrous.sns.data.model.SnsBadgeTier
import io.wondrous.sns.inventory.UserVipTierUseCase
import javax.inject.Inject
import sns.experimental.SnsInternal
import io.reactivex.Observable

@SnsInternal
class VipUpgradeNotificationUseCase @Inject constructor(
    userVipTierUseCase: UserVipTierUseCase,
    notificationDialogUseCase: VipNotificationDialogUseCase,
) {
    private data class TierUpdate(val previous: SnsBadgeTier, val current: SnsBadgeTier)

    val vipUpgradeNotification: Observable<SnsBadgeTier> =
        Observable.combineLatest(
            userVipTierUseCase.userVipTier.distinctUntilChanged(),
            notificationDialogUseCase.vipNotificationDialog,
            { currentTier, lastShownPreference ->
                val previous = lastShownPreference.get()
                // remember the current tier so the same tier is not reported again
                if (previous != currentTier) {
                    lastShownPreference.set(currentTier)
                }
                TierUpdate(previous, currentTier)
            }
        )
        .filter {
            // Only strict rises pass: a drop from tier 3 to 1 is stored but not emitted, so a
            // later climb to 2 counts as an upgrade.
            it.previous.tier < it.current.tier
        }
        .map { it.current }
}
