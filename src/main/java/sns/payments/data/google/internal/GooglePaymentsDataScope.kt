package sns.payments.data.google.internal

import javax.inject.Scope

/**
 * One instance per Google payments data component.
 */
@Scope
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class GooglePaymentsDataScope
