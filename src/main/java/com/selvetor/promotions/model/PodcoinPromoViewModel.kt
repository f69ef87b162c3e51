/*
 * Picks the promo tab to show from the current user's location and the podcoin promo config. A
 * location stream and a config stream are each subscribed on the io scheduler and turned into
 * LiveData. getConfigData takes the first value of each through a MediatorLiveData. Once both have
 * arrived, it emits config.getPromoTab(location).
 */
package com.selvetor.promotions.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.toLiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.BackpressureStrategy
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.ProfileRepository
import io.wondrous.sns.data.config.PodcoinPromoConfig
import io.wondrous.sns.data.model.promotions.PodcoinPromoTabConfig
import io.wondrous.sns.data.model.promotions.PromoLocation
import javax.inject.Inject

class PodcoinPromoViewModel @Inject constructor(
    configRepository: ConfigRepository,
    profileRepository: ProfileRepository
) : ViewModel() {
    /**
     * Reads the current user's mini profile. Missing user details, or any error, gives a location
     * with country US only, so this LiveData never carries an error.
     */
    private val promoLocation = (
        profileRepository.getCurrentUser()
            .flatMap { profileRepository.getMiniProfile(it!!.objectId, null) }
            .map { profile ->
                profile.userDetails?.let { userDetails ->
                    PromoLocation(country = userDetails.country, state = userDetails.state)
                } ?: PromoLocation(country = "US")
            }
            .onErrorReturn { PromoLocation(country = "US") }
            .toFlowable()
            .subscribeOn(Schedulers.io())
    ).toLiveData()

    /**
     * BUFFER keeps config emissions that arrive faster than the LiveData requests them.
     */
    private val promoConfig = (
        configRepository.podcoinPromoConfig
            .toFlowable(BackpressureStrategy.BUFFER)
            .subscribeOn(Schedulers.io())
    ).toLiveData()

    /**
     * Each call builds a new MediatorLiveData with its own local state, so callers share nothing
     * but the two source LiveData.
     */
    fun getConfigData(): LiveData<PodcoinPromoTabConfig> {
        val configData = MediatorLiveData<PodcoinPromoTabConfig>()
        var location: PromoLocation? = null
        var config: PodcoinPromoConfig? = null
        // Emits the promo tab once both the location and the config are known
        val update = {
            val currentLocation = location
            val currentConfig = config
            if (currentLocation != null && currentConfig != null) {
                // Runs inside a source callback on the main thread, so value can be set directly.
                configData.value = currentConfig.getPromoTab(currentLocation)
            }
        }

        configData.addSource(promoLocation) {
            location = it
            // Only the first location is used; removing the source stops later emissions from
            // changing the tab.
            configData.removeSource(promoLocation)
            update.invoke()
        }
        configData.addSource(promoConfig) {
            config = it
            // Likewise only the first config counts. Whichever source arrives second triggers the
            // single emission.
            configData.removeSource(promoConfig)
            update.invoke()
        }
        return configData
    }

    companion object
}
