package io.wondrous.sns.broadcast

import io.wondrous.sns.data.config.LiveConfig
import sns.vip.notification.VipUpgradeNotificationUseCase
import unnamed.yv8

/**
 * The LiveConfig argument is ignored; every call queries the use case again.
 */
private class BroadcastViewModel35 (
    private val vipUpgradeNotificationUseCase: VipUpgradeNotificationUseCase
) : (LiveConfig) -> yv8<*> by ({
        vipUpgradeNotificationUseCase.getVipUpgradeNotification()
    })
