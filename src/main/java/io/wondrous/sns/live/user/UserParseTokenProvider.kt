/*
 * Supplies a Parse token only after profile registration completes: token() runs the registration
 * first and then subscribes to the delegate's token, so a registration error means no token
 * request.
 */
package io.wondrous.sns.live.user

import io.wondrous.sns.api.parse.auth.RxParseTokenProvider
import io.wondrous.sns.live.auth.DelegateParseTokenProvider
import io.reactivex.Single

/**
 * [RxParseTokenProvider] that ensures the input user is registered first
 */

class UserParseTokenProvider(
        delegate: RxParseTokenProvider,
        private val useCase: RegisterProfileUseCase
) : DelegateParseTokenProvider(delegate) {

    override fun token(): Single<String> =
            useCase.register().andThen(super.token())
}
