package sns.payments.google.billing5.internal

import javax.inject.Scope

/**
 * One instance per Google billing component.
 */
@Scope
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class GoogleBillingScope
