package io.wondrous.sns.data.config.internal

import sns.vip.data.configs.VipConfig
import sns.vip.data.configs.VipNotificationConfig
import sns.vip.data.configs.VipUnlockable
import sns.vip.data.configs.VipUpsellConfig

/**
 * The VIP settings as the live config gives them.
 */
internal data class TmgVipConfig(
    override val uiDisabled: Boolean,
    override val vipUpsellConfig: VipUpsellConfig,
    override val showProgressInSettings: Boolean,
    override val showProgressInRechargeMenu: Boolean,
    override val showRegularBadgeText: Boolean,
    override val showExpirationInBanner: Boolean,
    override val supportEmailEnabled: Boolean,
    override val supportEmail: String?,
    override val guestBoxDecorationEnabled: Boolean,
    override val multiGuestBoxDecorationEnabled: Boolean
) : VipConfig

/**
 * When to offer the VIP upsell: how long after the trigger and how often to check again.
 */
internal data class TmgVipUpsellConfig(
    override val enabled: Boolean,
    override val recheckPeriodInMillis: Long,
    override val delayInMillis: Long
) : VipUpsellConfig

/**
 * The VIP notification, its info link and the order in which it lists what a tier unlocks.
 */
internal data class TmgVipNotificationConfig(
    override val enabled: Boolean,
    override val vipInfoLink: String?,
    override val unlockableOrder: List<VipUnlockable>
) : VipNotificationConfig
