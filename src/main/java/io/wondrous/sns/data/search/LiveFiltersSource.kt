/*
 * Supplies the current live-search filters, first seeding or correcting the stored preference
 * against the remote live config and the user's profile. The config and profile streams subscribe
 * on the io scheduler, drop repeated values, and share and replay their latest item. getFilters
 * combines them and, on each pair, either trims stored values the config no longer allows or
 * writes defaults when nothing is stored. It then switches to the preference's own stream.
 * updateFilters persists new filters and then signals onLiveFiltersUpdated.
 */
package io.wondrous.sns.data.search

import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.config.LiveConfig
import io.wondrous.sns.data.model.Profile
import io.wondrous.sns.data.model.feed.SnsSearchFilters
import io.wondrous.sns.util.Region
import javax.inject.Inject
import sns.option.toOption
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable

class LiveFiltersSource @Inject constructor(
    private val preference: LiveFiltersPreference,
    profileRepository: SnsProfileRepository,
    configRepository: ConfigRepository
) {

    /**
     * A PublishSubject does not replay, so subscribers see only updates made after they subscribe.
     */
    private val onLiveFiltersUpdated = PublishSubject.create<Unit>()

    /**
     * replay(1).refCount() shares one upstream subscription among concurrent subscribers and
     * replays the last config to late ones.
     */
    private val liveConfig = configRepository.liveConfig
        .subscribeOn(Schedulers.io())
        .map(LiveConfig::liveFiltersConfig)
        .distinctUntilChanged()
        .replay(1)
        .refCount()

    /**
     * Profiles are compared only by country, so a new emission, and with it a re-run of
     * getFilters, happens only when the country changes.
     */
    private val userProfile = profileRepository.currentUserId()
        .flatMap { profileRepository.getProfile(it).toObservable() }
        .subscribeOn(Schedulers.io())
        // we don't need general profile changes - just country
        .distinctUntilChanged { it.country.toOption() }
        .doOnError { javaClass.simpleName.take(23) }
        .replay(1)
        .refCount()

    /**
     * "us" or "CA" map to a Region name, while "GB" or a null country give null, which getFilters
     * turns into a world default.
     */
    private fun getDefaultRegionName(profile: Profile): String? {
        val country = profile.country ?: return null

        // Parse 2 character country code but only for US and Canada
        return if (
            country.equals("US", ignoreCase = true) ||
            country.equals("CA", ignoreCase = true)
        ) {
            Region.getRegionForCountryCode(country)?.name
        } else {
            null
        }
    }

    /**
     * Upstream errors become a blank SnsSearchFilters followed by completion, and an empty stream
     * also yields one.
     */
    fun getFilters(): Observable<SnsSearchFilters> = Observable
        .combineLatest(liveConfig, userProfile) { config, profile ->
            if (preference.isSet) {
                // Near-my-age is switched off in storage when the config disables it.
                if (!config.nearMyAgeEnabled && preference.get().isNearMyAge) {
                    preference.get().apply { isNearMyAge = false }.let(preference::set)
                }
                val storedEthnicities = preference.get().ethnicities
                val availableEthnicitiesInConfig = config.availableEthnicityFilters.toSet()
                // Stored [A, B] with config [B, C] leaves [A] in the difference, so [B] is written
                // back.
                if ((storedEthnicities - availableEthnicitiesInConfig).isNotEmpty()) {
                    preference.get().apply { ethnicities = (storedEthnicities intersect availableEthnicitiesInConfig).toList() }.let(preference::set)
                }
            } else {
                // A region is used only for US or Canada, and every other profile defaults to
                // world.
                val region = getDefaultRegionName(profile)
                val snsSearchFilters = SnsSearchFilters(
                    config.defaultGenderFilter,
                    config.defaultOrientationFilter,
                    region = region,
                    isWorld = region == null
                )
                preference.set(snsSearchFilters)
            }

            // switchMap drops the previous preference stream whenever config or profile emits
            // again.
            preference
        }
        .switchMap { it.toObservable() }
        .onErrorReturnItem(SnsSearchFilters())
        .defaultIfEmpty(SnsSearchFilters())

    fun onLiveFiltersUpdated() = onLiveFiltersUpdated.hide()

    fun updateFilters(searchFilters: SnsSearchFilters) {
        // The filters are persisted before the signal so listeners that read the preference see
        // the new values.
        preference.set(searchFilters)
        onLiveFiltersUpdated.onNext(Unit)
    }
}
