/*
 * Fetches the registered GoogleRechargeComponent from the context's SNS service locator.
 */
package sns.payments.google.recharge

import android.content.Context
import io.wondrous.sns.services.AndroidServiceLocator

fun Context.requireComponent() = AndroidServiceLocator.requireSnsLocator(this)
        .requireService(GoogleRechargeComponent::class.java)
