/*
 * Builds the mini profile's display state and its photo navigation events for the one user named
 * in the args. Each profile emission from the data source is paired with the latest chat profile
 * header config. That config trims the photo list and sets the pill and batch-card settings. Image
 * clicks push a position into a subject, which is mapped to photo screen params for the same user
 * and source.
 */
package io.wondrous.sns.profile.modular.modules.mini

import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.data.config.ChatProfileHeaderConfig
import io.wondrous.sns.data.model.Profile
import io.wondrous.sns.data.model.ProfilePhoto
import io.wondrous.sns.photo.PhotoParams
import io.wondrous.sns.photo.PhotoPositionParams
import io.wondrous.sns.profile.source.SnsProfileDataSource
import javax.inject.Inject

class SnsProfileMiniViewModel @Inject constructor(
    params: SnsProfileMiniArgs,
    source: SnsProfileDataSource
) : ViewModel() {

    /**
     * A PublishSubject keeps no history, so clicks made while nothing is subscribed are lost.
     */
    private val _navigateToPhotosSubject = PublishSubject.create<Int>()
    val navigateToPhotosSubject: Observable<PhotoParams> = _navigateToPhotosSubject
        .map { position -> PhotoPositionParams(params.userId, position, params.source) }

    /**
     * withLatestFrom emits only when the profile emits, and drops any profile that arrives before
     * the config has produced a header config.
     */
    val profileConfigs: Observable<SnsProfileMiniConfigs> = source.profile(params.userId)
        .withLatestFrom(source.config()
            .flatMap { it.sharedChatConfig }
            .map { it.profileHeaderConfig },
            BiFunction<Profile, ChatProfileHeaderConfig, SnsProfileMiniConfigs> { profile, headerConfig ->
                val images = profile.profileImages ?: emptyList()
                val numberOfPills = headerConfig.maxPillsToShow
                // With a limit of 3 and 5 images, only the first 3 are kept and the config's batch
                // card flag applies. With 3 or fewer images, the else branch keeps them all and
                // forces the flag off.
                if (images.size > headerConfig.maxPhotosToShow) {
                    SnsProfileMiniConfigs(
                        profile = profile,
                        filteredImages = images.subList(0, headerConfig.maxPhotosToShow).ensureFilteredImagesNotEmpty(),
                        maxPillsToShow = numberOfPills,
                        batchPhotoCardEnabled = headerConfig.batchPhotoCardEnabled
                    )
                } else {
                    SnsProfileMiniConfigs(
                        profile = profile,
                        filteredImages = images.ensureFilteredImagesNotEmpty(),
                        maxPillsToShow = numberOfPills,
                        batchPhotoCardEnabled = false
                    )
                }
            })
        .subscribeOn(Schedulers.io())

    /**
     * An empty list becomes one photo with all-null fields, so the adapter always has an item and
     * the holder falls back to its default drawable.
     */
    private fun List<ProfilePhoto>.ensureFilteredImagesNotEmpty(): List<ProfilePhoto> {
        return if (this.isEmpty()) {
            listOf(ProfilePhoto(null, null, null))
        } else {
            this
        }
    }

    fun onProfileImageClicked(position: Int) {
        _navigateToPhotosSubject.onNext(position)
    }

    /**
     * The overflow opens the photo screen at the first photo.
     */
    fun onProfileImageOverflowClicked() {
        _navigateToPhotosSubject.onNext(0)
    }

}
