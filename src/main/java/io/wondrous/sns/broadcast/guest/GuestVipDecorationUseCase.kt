/*
 * Turns the live config stream into boolean VIP decoration flags for guest boxes, choosing between
 * single and multi guest settings and honoring the VIP UI disable switch; every flag reads one
 * shared config stream.
 */
package io.wondrous.sns.broadcast.guest

import androidx.annotation.RestrictTo
import io.wondrous.sns.broadcast.BroadcastMode
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.config.LiveConfig
import javax.inject.Inject
import io.reactivex.Observable

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class GuestVipDecorationUseCase @Inject constructor(configRepository: ConfigRepository) {

    /**
     * replay(1).refCount() lets all flags share one upstream subscription, hands late subscribers
     * the latest config, and drops the subscription once none remain.
     */
    private val liveConfig: Observable<LiveConfig> = configRepository
            .liveConfig
            .replay(1)
            .refCount()

    val guestViewerVipBadgeEnabled: Observable<Boolean> = liveConfig
            .map {
                it.vipConfig.guestBoxDecorationEnabled && !it.vipConfig.uiDisabled
            }

    val multiGuestVipBadgeEnabled: Observable<Boolean> = liveConfig
            .map {  it.vipConfig.multiGuestBoxDecorationEnabled }

    fun isViewerVipDecorationEnabled(broadcastMode: BroadcastMode): Observable<Boolean> =
            liveConfig
                    .map { it.vipConfig }
                    .filter { !it.uiDisabled }
                    .map {
                        if (broadcastMode is BroadcastMode.MultiGuest) {
                            it.multiGuestBoxDecorationEnabled
                        } else {
                            it.guestBoxDecorationEnabled
                        }
                    }

    fun isVipUiDecorationEnabled(): Observable<Boolean> =
        liveConfig
            .map { !it.vipConfig.uiDisabled }
}
