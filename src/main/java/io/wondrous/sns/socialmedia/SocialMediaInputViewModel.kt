package io.wondrous.sns.socialmedia

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import io.wondrous.sns.RxViewModel
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.model.SocialMediaInfo

import javax.inject.Inject
import javax.inject.Named

/**
 * Edits the current user's user name on one social media platform ([info]): save it, or delete
 * the account.
 */
class SocialMediaInputViewModel @Inject constructor(
    @Named("social-media-info") private val info: SocialMediaInfo,
    private val profileRepository: SnsProfileRepository
) : RxViewModel() {

    private val initialUserName = info.userName.orEmpty()
    private val textSubject = BehaviorSubject.createDefault(initialUserName)
    private val succeedSubject = PublishSubject.create<UpdateUserNameInfo>()
    private val failedSubject = PublishSubject.create<Throwable>()

    val socialMediaName: Observable<String> = Observable.just(info.platform)

    val userName: Observable<String> = Observable.just(initialUserName)

    val userNameLength: Observable<Int> = Observable.just(MAX_USER_NAME_LENGTH)

    /** Save is offered once the user name differs from the saved one and is not blank. */
    val saveButtonVisible: Observable<Boolean> = textSubject
        .map { it.isNotBlank() && it != initialUserName }
        .distinctUntilChanged()

    /** Only an account that has a user name can be deleted. */
    val deleteVisible: Observable<Boolean> = Observable.just(initialUserName.isNotEmpty())

    val updateSucceed: Observable<UpdateUserNameInfo> = succeedSubject

    val updateFailed: Observable<Throwable> = failedSubject

    /** The error shows after a failed save, until the user name is edited again. */
    val errorVisible: Observable<Boolean> = Observable.merge(
        failedSubject.map { true },
        textSubject.skip(1).map { false }
    ).startWith(!info.isValid)

    fun onUserNameTextChanged(text: String) {
        textSubject.onNext(text)
    }

    fun onSave() {
        val newUserName = textSubject.value.orEmpty().trim()
        update(UpdateUserNameInfo(info.platform, newUserName)) { userId ->
            profileRepository.updateSocialMedia(userId, info.platform, newUserName)
        }
    }

    fun onDelete() {
        update(UpdateUserNameInfo(info.platform, null)) { userId ->
            profileRepository.deleteSocialMedia(userId, info.platform)
        }
    }

    private fun update(result: UpdateUserNameInfo, call: (String) -> Completable) {
        profileRepository.currentUserId()
            .firstOrError()
            .flatMapCompletable { call(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ succeedSubject.onNext(result) }, { failedSubject.onNext(it) })
            .trackDisposable()
    }

    companion object {
        private const val MAX_USER_NAME_LENGTH = 30
    }
}
