package io.wondrous.sns.profile.modular.modules.fixed

import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.model.Profile
import io.wondrous.sns.profile.modular.main.SnsProfileArgs
import io.wondrous.sns.profile.source.SnsProfileDataSource
import javax.inject.Inject

/**
 * The part of the profile that stays in place above the modules: the user's photo and name, and
 * the favorite button.
 */
class SnsProfileFixedViewModel @Inject constructor(
    private val args: SnsProfileArgs,
    source: SnsProfileDataSource,
    private val repository: SnsProfileRepository
) : ViewModel() {

    private val disposables = CompositeDisposable()

    val profile: Observable<Profile> = source.profile(args.userId)
        .replay(1)
        .refCount()
        .subscribeOn(Schedulers.io())

    private val favoriteChanges = BehaviorSubject.create<Boolean>()

    /**
     * Whether the current user follows the user: from the profile, then after each change.
     */
    val isFavorite: Observable<Boolean> = profile.map { it.isFollowing }
        .take(1)
        .concatWith(favoriteChanges)
        .distinctUntilChanged()

    private val _favoriteError = PublishSubject.create<Throwable>()
    val favoriteError: Observable<Throwable> = _favoriteError

    /**
     * Follows the user when [favorite], else unfollows; the button follows the result.
     */
    fun onFavoriteClicked(favorite: Boolean) {
        disposables.add(
            repository.follow(args.userId.value, favorite, args.source, null)
                .subscribeOn(Schedulers.io())
                .subscribe({ favoriteChanges.onNext(favorite) }, { _favoriteError.onNext(it) })
        )
    }

    override fun onCleared() {
        disposables.dispose()
    }
}
