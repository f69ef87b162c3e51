package io.wondrous.sns.api.tmg.user

import io.wondrous.sns.api.tmg.profile.TmgProfileApi
import io.wondrous.sns.api.tmg.profile.response.ProfileResponse
import io.wondrous.sns.oauth.OAuthInterceptor
import io.wondrous.sns.oauth.TmgOAuthStatus

import javax.inject.Inject
import javax.inject.Singleton

import unnamed.Completable
import unnamed.Observable2
import unnamed.Schedulers

@Singleton
class TmgUserApiOauth @Inject constructor(private val oauth: OAuthInterceptor, private val profileApi: TmgProfileApi) :
    TmgUserApi {

    private val oauthStatus: Observable2<TmgOAuthStatus> =
        oauth.oAuthStatus

    /**
     * Unknown and Error statuses emit nothing, so only LoggedIn and LoggedOut reach subscribers.
     */
    private val userStatus: Observable2<UserStatus> = oauthStatus
            .concatMap {
                when (it) {
                    is TmgOAuthStatus.LoggedIn -> Observable2.just(UserStatus.LoggedIn(it.userId))
                    is TmgOAuthStatus.LoggedOut -> Observable2.just(UserStatus.LoggedOut)
                    is TmgOAuthStatus.Unknown -> Observable2.empty<UserStatus>()
                    is TmgOAuthStatus.Error -> Observable2.empty<UserStatus>()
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
     * Waits for startWithApi, ignores LoggedOut until a login appears, then completes at the next
     * LoggedOut.
     */
    private val authenticatedUserId: Observable2<String> = startWithApi.andThen(
        userStatus
            .skipWhile { it is UserStatus.LoggedOut })
            .takeUntil { it is UserStatus.LoggedOut }
            .ofType(UserStatus.LoggedIn::class.java)
            .map { it.userId }
            .distinctUntilChanged()
            .replay(1)
            .refCount()

    private val currentUserProfile: Observable2<ProfileResponse> = authenticatedUserId
        .switchMapSingle { userId -> profileApi.getProfile(userId).subscribeOn(Schedulers.io())
        }
        .replay(1)
        .refCount()

    override fun currentUserId(): Observable2<String> {
        return authenticatedUserId
    }

    override fun cachedUserId(): String {
        // Falls back to the OAuth subject when no logged-in id is cached.
        return cachedUserId ?: oauth.getSub()
    }

    override fun currentUser(): Observable2<ProfileResponse> {
        return currentUserProfile
    }

    override fun currentUserStatus(): Observable2<UserStatus> {
        return userStatus
    }

    override fun logout() {
        cachedUserId = null
        oauth.logout()
    }
}
