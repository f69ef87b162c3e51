package com.belranix.android.account

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Publishes the login state of the app: the id of the logged-in user, or 0 after a logout.
 * The application reports each login and logout here; ad lifecycles and others observe it.
 */
@Singleton
class BelranixUserLoginSubject @Inject constructor() {

    private val userId: BehaviorSubject<Long> = BehaviorSubject.createDefault(0L)

    fun onLogin(userId: Long) {
        this.userId.onNext(userId)
    }

    fun onLogout() {
        userId.onNext(0L)
    }

    /** Emits true while a user is logged in; the current state first, then each change. */
    fun loginState(): Observable<Boolean> = userId.map { it != 0L }.distinctUntilChanged()
}
