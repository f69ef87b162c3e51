package com.belranix.android.activityfeatures.adwhirl

import com.belranix.android.account.BelranixUserLoginSubject

import io.reactivex.Observable

import javax.inject.Inject

/**
 * Ads run only while a user is logged in.
 */
class UserLoginAdLifecycleUseCase @Inject constructor(
    loginDispatcher: BelranixUserLoginSubject
) : AdLifecycleUseCase {
    override val onLifecycle: Observable<Boolean> = loginDispatcher.loginState()
}
