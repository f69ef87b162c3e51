package io.wondrous.sns.socialmedia

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import io.wondrous.sns.RxViewModel
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.model.SocialMediaInfo

import javax.inject.Inject

/**
 * The current user's social media accounts, one per platform (empty platforms included), and the
 * edits made to them on the input screen.
 */
class SocialMediaViewModel @Inject constructor(
    private val profileRepository: SnsProfileRepository
) : RxViewModel() {

    private val listSubject = BehaviorSubject.create<List<SocialMediaInfo>>()
    private val errorSubject = PublishSubject.create<Throwable>()
    private val loadingSubject = BehaviorSubject.createDefault(true)
    private val selectedSubject = PublishSubject.create<SocialMediaInfo>()

    val socialMediaListSuccess: Observable<List<SocialMediaInfo>> = listSubject
    val socialMediaListError: Observable<Throwable> = errorSubject
    val isLoading: Observable<Boolean> = loadingSubject.distinctUntilChanged()

    /** The account whose user name is to be changed on the input screen. */
    val changeSocialMediaName: Observable<SocialMediaInfo> = selectedSubject

    init {
        profileRepository.currentUserId()
            .firstOrError()
            .flatMapObservable { userId -> profileRepository.getSocialMedia(userId, true) }
            .subscribeOn(Schedulers.io())
            .doFinally { loadingSubject.onNext(false) }
            .subscribe({ listSubject.onNext(it) }, { errorSubject.onNext(it) })
            .trackDisposable()
    }

    fun onSocialMediaSelected(socialMedia: SocialMediaInfo) {
        selectedSubject.onNext(socialMedia)
    }

    /**
     * The input screen saved [update]: the account of its platform now shows the new user name
     * (none when it was deleted).
     */
    fun onChangeUserName(update: UpdateUserNameInfo) {
        val list = listSubject.value ?: return
        listSubject.onNext(list.map {
            if (it.platform == update.platform) it.copy(userName = update.userName, isValid = true) else it
        })
    }
}
