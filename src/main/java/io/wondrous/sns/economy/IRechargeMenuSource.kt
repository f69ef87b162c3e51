package io.wondrous.sns.economy

import java.io.Serializable

/**
 * Where a recharge menu was opened from: one of [RechargeMenuSource], or a [CustomRechargeMenuSource].
 * Serializable, so it travels in fragment arguments and intent extras.
 */
interface IRechargeMenuSource : Serializable
