/*
 * Adds a helper that returns a copy with retryCounter raised by one.
 */
@file:JvmName("OrderIdsStorageKt")

package sns.payments.purchase.flow.google.storage

fun OrderId.increaseRetryCount() = copy(retryCounter = retryCounter + 1)
