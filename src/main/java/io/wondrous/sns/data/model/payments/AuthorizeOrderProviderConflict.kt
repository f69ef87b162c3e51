/*
 * Authorization failure naming the provider that conflicted with the order request.
 */
package io.wondrous.sns.data.model.payments

data class AuthorizeOrderProviderConflict(val provider: String) : AuthorizeOrderError()
