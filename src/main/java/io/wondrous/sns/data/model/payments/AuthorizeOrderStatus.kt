/*
 * Pairs an authorization request with the failure it produced; result can only be an
 * AuthorizeOrderError subtype.
 */
package io.wondrous.sns.data.model.payments

import io.wondrous.sns.data.economy.AuthorizeOrderRequest

data class AuthorizeOrderStatus(
    val request: AuthorizeOrderRequest,
    val result: AuthorizeOrderError
)
