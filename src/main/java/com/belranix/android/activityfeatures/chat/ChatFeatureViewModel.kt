/*
 * Feeds the conversation screen from two input subjects. fetchProfile sets the chat user, and the
 * profile and badge state are read again for each user set. addToFavorites queues favourite
 * requests, and each one is answered with the reloaded profile. A failed profile read or favourite
 * call yields no item instead of an error.
 */
package com.belranix.android.activityfeatures.chat

import androidx.lifecycle.ViewModel

import com.belranix.android.connector.Constants
import com.belranix.android.connector.User
import com.belranix.android.dependencies.DependencyRegistry
import com.belranix.android.verification.badge.BelranixVerificationBadge
import com.belranix.android.verification.badge.BelranixVerificationBadgePlacement

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.model.Profile
import io.wondrous.sns.data.model.TmgUserId

import javax.inject.Inject

/**
 * The conversation's other user: their live profile (with the relations the chat shows), adding
 * them to the favorites, and whether the chat shows their photo verification badge.
 */
class ChatFeatureViewModel @Inject constructor(
    private val profileRepository: SnsProfileRepository,
    private val verificationBadge: BelranixVerificationBadge
) : ViewModel() {

    /**
     * A BehaviorSubject, so streams subscribed after fetchProfile still start from the latest
     * user.
     */
    private val chatUser = BehaviorSubject.create<User>()
    /**
     * A PublishSubject, so requests made while getAddToFavoritesResult has no subscriber are not
     * replayed.
     */
    private val favoriteRequests = PublishSubject.create<User>()

    fun fetchProfile(user: User) {
        chatUser.onNext(user)
    }

    fun addToFavorites(user: User) {
        favoriteRequests.onNext(user)
    }

    /**
     * switchMap drops the read for the previous user once a new one is set; an error ends only the
     * inner read, so later users still load.
     */
    fun getProfileResult(): Observable<Profile> = chatUser.switchMap { user ->
        profileRepository.getProfile(tmgUserId(user)).toObservable()
            .subscribeOn(Schedulers.io())
            .onErrorResumeNext(Observable.empty())
    }

    /** The user is added to the favorites on the server, then their profile is read again. */
    fun getAddToFavoritesResult(): Observable<Profile> = favoriteRequests.flatMap { user ->
        Single.fromCallable { DependencyRegistry.getInstance().profileService.addFavorite(user.id) }
            .filter { added -> added }
            .flatMapSingle { profileRepository.getProfile(tmgUserId(user)).firstOrError() }
            .toObservable()
            .subscribeOn(Schedulers.io())
            .onErrorResumeNext(Observable.empty())
    }

    /**
     * Like the profile stream, this follows only the latest chat user and drops the previous
     * user's badge stream.
     */
    fun getShowPhotoVerificationBadge(): Observable<Boolean> = chatUser.switchMap { user ->
        verificationBadge.shouldShow(user, BelranixVerificationBadgePlacement.CHAT)
    }

    /**
     * Builds the repository's user id from the app's base domain and the user's numeric id.
     */
    private fun tmgUserId(user: User): String = TmgUserId(Constants.BASE_DOMAIN, user.id.toString()).toString()
}
