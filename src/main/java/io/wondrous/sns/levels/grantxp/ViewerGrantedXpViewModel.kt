/*
 * Exposes the streams for a viewer-side granted-XP display. The streamer's photo, first name and
 * load errors all come from one shared profile request. The background image URL is built by
 * pairing the config's base URL with its background path, chosen for the screen density. The level
 * badge, XP amount and background color are single-value streams of the injected values.
 */
package io.wondrous.sns.levels.grantxp

import androidx.lifecycle.ViewModel
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.exception.SnsException
import io.wondrous.sns.data.model.Profiles
import io.wondrous.sns.data.model.userids.TmgUserId
import javax.inject.Inject
import javax.inject.Named
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class ViewerGrantedXpViewModel @Inject internal constructor(
        @TmgUserId streamerId: String,
        @Named("granted-xp-streamer-level-badge") streamerLevelBadge: String,
        @Named("granted-xp-reward-amount") grantedXp: Long,
        @Named("granted-xp-bg-color") grantedXpBgColor: Int,
        @Named("granted-xp-density-dpi") densityDpi: Int,
        profileRepository: SnsProfileRepository,
        configRepository: ConfigRepository
) : ViewModel() {

    /**
     * Wrapping the value in a Result and filtering on success drops configs with a null base URL
     * instead of failing the stream.
     */
    private val assetBaseUrl: Observable<String> = configRepository.levelsConfig
            .subscribeOn(Schedulers.io())
            .map { config -> if (config.assetBaseUrl == null) Result.failure(NullPointerException()) else Result.success(config.assetBaseUrl) }
            .filter { it.isSuccess }
            .map { it.getOrNull() }

    private val assetBackgroundUrl: Observable<String> = configRepository.levelsConfig
            .subscribeOn(Schedulers.io())
            .map { config -> if (config.grantedXpBgUrl == null) Result.failure(NullPointerException()) else Result.success(config.grantedXpBgUrl) }
            .filter { it.isSuccess }
            .map { it.getOrNull() }

    /**
     * zip emits only after both URL streams have emitted, pairing their values in arrival order.
     */
    val backgroundUrl = Observable.zip(assetBaseUrl, assetBackgroundUrl) { base: String, part: String ->
        fullyQualifiedDpiUrl(part, base, densityDpi)
    }

    private val streamerProfile = profileRepository.getProfile(streamerId)
            .subscribeOn(Schedulers.io())
            .toObservable()
            .share()

    val streamerPhoto = streamerProfile.filter { it.profilePicSquare != null }
            .map { it.profilePicSquare!! }
            .onErrorResumeNext(Observable.empty<String>())

    val streamerName = streamerProfile.map { Profiles.formatFirstName(it.firstName) }
            .onErrorResumeNext(Observable.empty<String>())

    val streamerLevelBadge = Observable.just(streamerLevelBadge)

    /**
     * materialize turns a profile failure into a value, so the failure arrives here as a wrapped
     * SnsException, while the photo and name streams just complete empty.
     */
    val error: Observable<Throwable> = streamerProfile.materialize().filter { it.isOnError }.map { SnsException("Error fetching user profile", it.getError()) }

    val grantedPointsBackgroundColor = Observable.just(grantedXpBgColor)

    val grantedPoints = Observable.just(grantedXp)

    // Uses the smallest density bucket that covers the given dpi
    private fun fullyQualifiedDpiUrl(urlTemplate: String, baseUrl: String, densityDpi: Int): String {
        var urlTemplate = urlTemplate
        urlTemplate = urlTemplate.trimStart(*charArrayOf())
        // For example, a density of 400 is above 240 and 320 but matches 480, so "{dpi}" in the
        // template becomes "480".
        for (dpi in intArrayOf(240, 320, 480, 640, 960, 1280)) {
            if (densityDpi <= dpi) {
                return baseUrl.trimEnd(*charArrayOf()) + '/' + urlTemplate.replace("{dpi}", dpi.toString())
            }
        }
        // else default to the biggest possible
        return baseUrl.trimEnd(*charArrayOf()) + '/' + urlTemplate.replace("{dpi}", "1280")
    }
}
