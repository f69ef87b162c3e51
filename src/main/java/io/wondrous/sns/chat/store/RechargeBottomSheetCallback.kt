package io.wondrous.sns.chat.store

import io.wondrous.sns.data.model.Product

/**
 * The host of the recharge bottom sheet: it decides which products the sheet offers (all unless it
 * says otherwise) and hears when the sheet is dismissed.
 */
interface RechargeBottomSheetCallback {

    fun isRechargeProductEnabled(product: Product): Boolean = true

    fun onRechargeDismissed()
}
