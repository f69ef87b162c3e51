/*
 * Loads the current profile's about or live-about text once and writes a new value back when the
 * user submits. A submission goes from aboutSelected through selectedAbout into updateProfile on
 * the io scheduler. The shared result is split into success and error streams, and showLoading
 * reports the progress of each update. args.isLiveAbout chooses which field is both read and
 * written.
 */
package sns.profile.edit.page.module.aboutme

import com.meetme.utils.rxjava.error
import com.meetme.utils.rxjava.success
import com.meetme.utils.rxjava.toResult
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.androidx.lifecycle.RxViewModel
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.model.ProfileUpdate
import io.wondrous.sns.data.rx.filterValue
import sns.option.Option
import sns.option.toOption
import sns.profile.edit.page.util.applyLoadingTransformer
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class ProfileEditAboutMeViewModel(
    private val args: ProfileEditAboutMeArgs,
    private val profileRepository: SnsProfileRepository
) : RxViewModel() {

    private val selectedAbout = PublishSubject.create<Option<String>>()
    val showLoading = PublishSubject.create<Boolean>()

    private val profile = profileRepository.getCurrentProfile()
        .subscribeOn(Schedulers.io())
        .filterValue()

    val about: Observable<Option<String>> = profile
        .map { (if(args.isLiveAbout) it.liveAbout else it.about).toOption() }
        // Return one item, the starting value, then filter out further values.
        // Note that this won't work to observe future changes to the field value.
        .take(1)

    /**
     * share() lets finishWithSuccess and showGenericError use one upstream, so a submission with
     * both subscribed runs one update, not one per subscriber.
     */
    private val updateAbout = selectedAbout
        .observeOn(Schedulers.io())
        .flatMap { updateProfile(it.orNull()) }
        .share()

    val finishWithSuccess = updateAbout.success()
    val showGenericError = updateAbout.error()

    /**
     * Emits Unit after the repository update completes, and toResult wraps it so success() and
     * error() can split the outcome.
     */
    private fun updateProfile(newAbout: String?) = ProfileUpdate()
        .apply {
            if (args.isLiveAbout) {
                liveAbout = newAbout
            } else {
                about = newAbout
            }
            isGdprMessageRequired = args.isGdprMessageRequired
        }
        .let(profileRepository::updateProfile)
        .subscribeOn(Schedulers.io())
        .andThen(Observable.just(Unit))
        .toResult()
        .applyLoadingTransformer(showLoading)

    fun aboutSelected(name: String?) {
        // Empty text becomes null, so both "" and null reach updateProfile as a null value.
        selectedAbout.onNext(name?.ifEmpty { null }.toOption())
    }

    interface Factory {
        fun create(args: ProfileEditAboutMeArgs): ProfileEditAboutMeViewModel
    }
}
