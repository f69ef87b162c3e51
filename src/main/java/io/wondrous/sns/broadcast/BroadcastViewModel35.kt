/*
 * Ignores the LiveConfig argument and returns the use case's vipUpgradeNotification source,
 * reading that property anew on each call.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.config.LiveConfig
import sns.vip.notification.VipUpgradeNotificationUseCase
import io.reactivex.ObservableSource

private class BroadcastViewModel35 (
    private val vipUpgradeNotificationUseCase: VipUpgradeNotificationUseCase
) : (LiveConfig) -> ObservableSource<*> by ({
        vipUpgradeNotificationUseCase.vipUpgradeNotification
    })
