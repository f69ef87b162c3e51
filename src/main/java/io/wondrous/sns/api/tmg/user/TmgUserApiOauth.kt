/*
 * Turns the OAuth interceptor's status stream into login state, the current user ID and the user's
 * profile, each shared so that later subscribers get the last value. Unknown and Error statuses
 * are dropped from the user status. The ID stream waits for an initial profile probe before it
 * reads the status. Profile requests follow the ID stream.
 */
package io.wondrous.sns.api.tmg.user

import io.wondrous.sns.api.tmg.profile.TmgProfileApi
import io.wondrous.sns.api.tmg.profile.response.ProfileResponse
import io.wondrous.sns.oauth.OAuthInterceptor
import io.wondrous.sns.oauth.TmgOAuthStatus

import javax.inject.Inject
import javax.inject.Singleton

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

@Singleton
class TmgUserApiOauth @Inject constructor(private val oauth: OAuthInterceptor, private val profileApi: TmgProfileApi) :
    TmgUserApi {

    private val oauthStatus: Observable<TmgOAuthStatus> =
        oauth.oAuthStatus

    /**
     * Each status also updates cachedUserId as a side effect, but only while this stream has a
     * subscriber. replay(1) with refCount keeps one upstream subscription for all callers.
     */
    private val userStatus: Observable<UserStatus> = oauthStatus
            .concatMap {
                when (it) {
                    is TmgOAuthStatus.LoggedIn -> Observable.just(UserStatus.LoggedIn(it.userId))
                    is TmgOAuthStatus.LoggedOut -> Observable.just(UserStatus.LoggedOut)
                    is TmgOAuthStatus.Unknown -> Observable.empty<UserStatus>()
                    is TmgOAuthStatus.Error -> Observable.empty<UserStatus>()
                }
            }
            .doOnNext { status -> cachedUserId = if (status is UserStatus.LoggedIn) status.userId else null }
            .distinctUntilChanged()
            .replay(1)
            .refCount()

    private var cachedUserId: String? = null

    // With an unknown OAuth status a profile request runs first; its errors are ignored.
    private val startWithApi: Completable = oauthStatus.take(1)
        .switchMapCompletable {
            when (it) {
                is TmgOAuthStatus.LoggedIn -> Completable.complete()
                is TmgOAuthStatus.LoggedOut -> Completable.complete()
                is TmgOAuthStatus.Unknown -> profileApi.getProfilesBatch(emptyList()).ignoreElement().subscribeOn(Schedulers.io())
                is TmgOAuthStatus.Error -> Completable.error(it.toThrowable())
            }
        }.onErrorComplete()

    /**
     * For statuses LoggedOut, LoggedIn("a"), LoggedIn("b"), LoggedOut this emits "a" and "b", then
     * completes at the second LoggedOut, which ofType filters out.
     */
    private val authenticatedUserId: Observable<String> = startWithApi.andThen(
        userStatus
            .skipWhile { it is UserStatus.LoggedOut })
            .takeUntil { it is UserStatus.LoggedOut }
            .ofType(UserStatus.LoggedIn::class.java)
            .map { it.userId }
            .distinctUntilChanged()
            .replay(1)
            .refCount()

    /**
     * switchMapSingle cancels a pending profile request when a new user ID arrives, so only the
     * latest user's profile is emitted.
     */
    private val currentUserProfile: Observable<ProfileResponse> = authenticatedUserId
        .switchMapSingle { userId -> profileApi.getProfile(userId).subscribeOn(Schedulers.io())
        }
        .replay(1)
        .refCount()

    override fun currentUserId(): Observable<String> {
        return authenticatedUserId
    }

    override fun cachedUserId(): String? {
        // Falls back to the interceptor's subject when no LoggedIn status has been cached, such as
        // before the first status or after a logout.
        return cachedUserId ?: oauth.getSub()
    }

    override fun currentUser(): Observable<ProfileResponse> {
        return currentUserProfile
    }

    override fun currentUserStatus(): Observable<UserStatus> {
        return userStatus
    }

    override fun logout() {
        // Clears the cache at once rather than waiting for the interceptor to emit LoggedOut
        // through userStatus.
        cachedUserId = null
        oauth.logout()
    }
}
