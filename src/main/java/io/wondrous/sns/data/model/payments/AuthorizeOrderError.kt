/*
 * Sealed Throwable root of order-authorization failures, so when-checks over its subtypes can be
 * exhaustive.
 */
package io.wondrous.sns.data.model.payments

sealed class AuthorizeOrderError : Throwable()
