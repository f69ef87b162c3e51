package sns.payments.google.recharge.internal

import javax.inject.Scope

/**
 * One instance per Google recharge component.
 */
@Scope
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class GoogleRechargeScope
