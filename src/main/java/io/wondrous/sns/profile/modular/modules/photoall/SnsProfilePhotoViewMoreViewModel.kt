/*
 * Exposes whether the module's user has any profile photos, and turns each view-more click into
 * navigation to that user's photos starting at position 0.
 */
package io.wondrous.sns.profile.modular.modules.photoall

import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.photo.PhotoParams
import io.wondrous.sns.photo.PhotoPositionParams
import io.wondrous.sns.profile.modular.ModuleParams
import io.wondrous.sns.profile.source.SnsProfileDataSource
import javax.inject.Inject

/**
 * Opens the user's photos from the first one.
 */
class SnsProfilePhotoViewMoreViewModel @Inject constructor(
    private val params: ModuleParams,
    source: SnsProfileDataSource
) : ViewModel() {

    /**
     * A new value is emitted only when the answer flips, and a null image list counts as no
     * photos.
     */
    val hasPhotos: Observable<Boolean> = source.profile(params.userId)
        .map { !it.profileImages.isNullOrEmpty() }
        .distinctUntilChanged()
        .subscribeOn(Schedulers.io())

    private val viewMoreClicks = PublishSubject.create<Unit>()

    /**
     * A PublishSubject does not replay, so clicks made before anything subscribes produce no
     * navigation.
     */
    val navigateToPhotos: Observable<PhotoParams> = viewMoreClicks
        .map { PhotoPositionParams(params.userId, 0, params.source) }

    fun onViewMoreClicked() {
        viewMoreClicks.onNext(Unit)
    }
}
