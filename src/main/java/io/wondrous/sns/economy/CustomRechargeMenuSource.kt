/*
 * A recharge menu source named by the caller, compared by its string.
 */
package io.wondrous.sns.economy

data class CustomRechargeMenuSource(val customSource: String): IRechargeMenuSource
