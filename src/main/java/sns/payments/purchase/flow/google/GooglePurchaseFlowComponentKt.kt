/*
 * Resolves the purchase-flow component registered in the service locator reached from a Context.
 */
@file:JvmName("GooglePurchaseFlowComponentKt")

package sns.payments.purchase.flow.google

import android.content.Context
import io.wondrous.sns.services.AndroidServiceLocator

internal fun Context.requireComponent(): GooglePurchaseFlowComponent {
    return AndroidServiceLocator.requireSnsLocator(this)
            .requireService(GooglePurchaseFlowComponent::class.java)
}
