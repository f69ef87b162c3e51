/*
 * Carries the failed BillingResult for mapping by code, with its debug message as the exception
 * message.
 */
package sns.payments.google.billing5.internal.rx

import com.android.billingclient.api.BillingResult

internal class BillingResultException(val result: BillingResult) : RuntimeException(result.debugMessage)
