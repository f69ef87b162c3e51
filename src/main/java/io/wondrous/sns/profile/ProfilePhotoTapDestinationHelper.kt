/*
 * Decides where a tap on a profile photo leads. The Mixin maps each live config to GALLERY or NONE
 * using the flag for its profile type. It then pairs every tap pushed through onProfilePhotoTapped
 * with the latest of those values, and a tap while broadcasting always yields NONE. Taps that
 * arrive before the config has emitted are dropped, because withLatestFrom waits for a value from
 * its other source.
 */
package io.wondrous.sns.profile

import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.data.ConfigRepository
import io.reactivex.Observable

interface ProfilePhotoTapDestinationHelper {

    enum class ProfileType {
        STREAMER, MINI_PROFILE
    }

    enum class PhotoTapDestination {
        GALLERY, NONE
    }

    val photoTapDestination: Observable<PhotoTapDestination>

    fun onProfilePhotoTapped(isBroadcasting: Boolean = false)

    class Mixin(
        configRepository: ConfigRepository,
        private val profileType: ProfileType
    ) : ProfilePhotoTapDestinationHelper {

        private val photoTapDestinationObservable: Observable<PhotoTapDestination> = configRepository.liveConfig
            .map { config ->
                val openPhotoGalleryFromStreamerProfileEnabled = when (profileType) {
                    ProfileType.STREAMER -> config.openPhotoGalleryFromStreamerProfileEnabled
                    ProfileType.MINI_PROFILE -> config.openPhotoGalleryFromMiniProfileEnabled
                }
                if (openPhotoGalleryFromStreamerProfileEnabled) PhotoTapDestination.GALLERY else PhotoTapDestination.NONE
            }

        // A PublishSubject keeps no history, so taps sent before anyone subscribes to
        // photoTapDestination are lost.
        private val onPhotoSingleTapAndBroadcastingState = PublishSubject.create<Boolean>()

        override val photoTapDestination: Observable<PhotoTapDestination> =
            onPhotoSingleTapAndBroadcastingState.withLatestFrom(photoTapDestinationObservable) { isBroadcasting, destination ->
                if (isBroadcasting) {
                    // while broadcasting, a photo tap leads nowhere
                    PhotoTapDestination.NONE
                } else {
                    destination
                }
            }

        override fun onProfilePhotoTapped(isBroadcasting: Boolean) {
            onPhotoSingleTapAndBroadcastingState.onNext(isBroadcasting)
        }
    }
}
