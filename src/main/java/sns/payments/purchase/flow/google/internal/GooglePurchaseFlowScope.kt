package sns.payments.purchase.flow.google.internal

import javax.inject.Scope

/**
 * One instance per purchase flow component.
 */
@Scope
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class GooglePurchaseFlowScope
