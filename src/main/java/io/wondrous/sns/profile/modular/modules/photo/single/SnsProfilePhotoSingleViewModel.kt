/*
 * Provides the photo at the args' position and turns taps on it into navigation params. The photo
 * stream reads the profile's image list at that index. Taps go through a subject, which the
 * navigation stream maps to params.
 */
package io.wondrous.sns.profile.modular.modules.photo.single

import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.data.model.ProfilePhoto
import io.wondrous.sns.photo.PhotoParams
import io.wondrous.sns.photo.PhotoPositionParams
import io.wondrous.sns.profile.source.SnsProfileDataSource
import sns.option.Option
import sns.option.toOption
import javax.inject.Inject

/**
 * The photo at the args' position; tapping it opens the photos there.
 */
class SnsProfilePhotoSingleViewModel @Inject constructor(
    private val args: SnsProfilePhotoSingleArgs,
    source: SnsProfileDataSource
) : ViewModel() {

    /**
     * Empty when the profile has no photo at that position.
     */
    val photo: Observable<Option<ProfilePhoto>> = source.profile(args.userId)
        .map { it.profileImages?.getOrNull(args.position).toOption() }
        .distinctUntilChanged()
        .subscribeOn(Schedulers.io())

    /**
     * A PublishSubject, so a tap made while nothing observes navigateToPhotos is dropped.
     */
    private val photoClicks = PublishSubject.create<Unit>()

    /**
     * Params use the args' user, position and source, not the loaded photo; for example, position
     * 2 opens the viewer at index 2 even while no photo shows there.
     */
    val navigateToPhotos: Observable<PhotoParams> = photoClicks
        .map { PhotoPositionParams(args.userId, args.position, args.source) }

    fun onPhotoClicked() {
        photoClicks.onNext(Unit)
    }
}
