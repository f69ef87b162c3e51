/*
 * Maps a feature type to an integer code: a fixed 3 for "background" and "facemask", otherwise 1
 * or 2 depending on whether live config lists the feature as released.
 */
package io.wondrous.sns.broadcast.unsupported

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.data.ConfigRepository
import javax.inject.Inject

class IncompatibleFeatureUseCase @Inject constructor(var configRepository: ConfigRepository) {

    fun execute(featureType: String): Observable<Int> = when (featureType)  {
        // These features are always reported as incompatible
        "background", "facemask" -> Observable.just(3)
        else -> configRepository.liveConfig
            .map { if (it.releasedFeatures.contains(featureType)) 1 else 2 }
            .subscribeOn(Schedulers.io())
    }
}
