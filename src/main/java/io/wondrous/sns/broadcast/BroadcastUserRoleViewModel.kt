/*
 * Decides whether user-role plugins should be attached to a broadcast by combining two
 * config-driven streams. One is video-ads eligibility, which checks the user's inventory SKUs
 * against the config's key lists; the other is the favorites nag-toast flag from push notification
 * config. Both are replayed with refCount, so a new subscriber gets the last value while any
 * subscription is active.
 */
package io.wondrous.sns.broadcast

import androidx.lifecycle.ViewModel
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.InventoryRepository
import javax.inject.Inject
import sns.rxjava.log.logOnNext
import io.reactivex.Observable

class BroadcastUserRoleViewModel @Inject constructor(
    inventoryRepository: InventoryRepository,
    configRepository: ConfigRepository
) : ViewModel() {

    /**
     * switchMap drops a pending inventory lookup when the config emits again; any upstream error
     * ends the stream with a final false.
     */
    private val isVideoAdsEnabled: Observable<Boolean> = configRepository.liveVideoAdsConfig
        .switchMap { config ->
            when (config.isEnabled) {
                // Eligible only when every required key is owned and no excluded key is; for
                // example, SKUs {a,b} with required [a] and excluded [b] give false.
                true -> inventoryRepository.getUserInventory().map { userInventory ->
                    userInventory.skus.containsAll(config.requiredKeys) &&
                            userInventory.skus.intersect(config.excludedKeys.toSet()).isEmpty()
                }
                false -> Observable.just(false)
            }
        }
        .distinctUntilChanged()
        .onErrorReturnItem(false)
        .replay(1)
        .refCount()

    private val isFavoritesNagToastEnabled: Observable<Boolean> = configRepository.pushNotificationsConfig
        .map { pushNotificationsConfig ->
            pushNotificationsConfig.favoritesConfig.broadcastNagToastEnabled
        }
        .replay(1)
        .refCount()

    /**
     * Whether user role plugins have to be attached to the broadcast:
     *  - true if video ads are enabled OR the favorites nag toast is enabled
     */
    val needSetupUserRolePlugins: Observable<Boolean> = Observable.combineLatest(
        isVideoAdsEnabled,
        isFavoritesNagToastEnabled
    ) { isVideoAdsEnabled, needFavoritesNagToast ->
        isVideoAdsEnabled || needFavoritesNagToast
    }
        .distinctUntilChanged()
        .logOnNext(TAG) { "Need to setup broadcast user role plugins = $it" }

    companion object {
        private const val TAG = "BroadcastUserRoleViewModel"
    }
}
