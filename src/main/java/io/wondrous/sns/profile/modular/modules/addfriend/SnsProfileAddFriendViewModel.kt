/*
 * Holds the add-friend state for one profile user: a stream of whether that user is a friend and a
 * stream of failed follow attempts. isAdded starts from the repository's following check, falling
 * back to false when that check fails. It then takes the true values pushed after each successful
 * follow. Errors go to a separate subject.
 */
package io.wondrous.sns.profile.modular.modules.addfriend

import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.data.SnsProfileRepository
import javax.inject.Inject

/**
 * Adds the profile's user to the current user's friends (favorites), once.
 */
class SnsProfileAddFriendViewModel @Inject constructor(
    private val args: SnsProfileAddFriendArgs,
    private val repository: SnsProfileRepository
) : ViewModel() {

    /**
     * Holds pending follow calls so onCleared can cancel them.
     */
    private val disposables = CompositeDisposable()

    private val added = BehaviorSubject.create<Boolean>()

    /**
     * True once the user is a friend: from the server first, then after each successful add.
     */
    val isAdded: Observable<Boolean> = repository.isFollowing(args.userId.value)
        .onErrorReturnItem(false)
        .mergeWith(added)
        .distinctUntilChanged()
        .subscribeOn(Schedulers.io())

    private val _error = PublishSubject.create<Throwable>()
    val error: Observable<Throwable> = _error

    fun onAddFriendClicked() {
        disposables.add(
            repository.follow(args.userId.value, true, args.source, null)
                .subscribeOn(Schedulers.io())
                .subscribe({ added.onNext(true) }, { _error.onNext(it) })
        )
    }

    override fun onCleared() {
        disposables.dispose()
    }
}
