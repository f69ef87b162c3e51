/*
 * Builds the LiveData behind the streamer tools screen from the config, profile and metadata
 * repositories, with every upstream subscribed on the io scheduler. Failures in live config,
 * next-date config and the streamer profile are posted to errorLoadingData, and then the stream
 * completes empty, so those LiveData simply never emit. The init block chains four sources so that
 * toolsConfigData gets one SnsStreamerToolsConfig only after all of them have delivered.
 * streamerLevel combines the levels flag with the loaded profile when it is first read.
 */
package io.wondrous.sns.livetools

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import com.selvetor.sns.features.SnsFeature
import com.selvetor.sns.features.SnsFeatures
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.MetadataRepository
import io.wondrous.sns.data.ProfileRepository
import io.wondrous.sns.data.config.LiveConfig
import io.wondrous.sns.data.config.NextDateConfig
import io.wondrous.sns.data.model.CompositeLiveData
import io.wondrous.sns.data.model.SnsStreamerToolsConfig
import io.wondrous.sns.data.model.StreamerProfileParams
import io.wondrous.sns.data.model.levels.UserLevel
import io.wondrous.sns.data.model.metadata.StreamerProfile
import javax.inject.Inject
import io.reactivex.Flowable
import io.reactivex.Observable
import androidx.lifecycle.MutableLiveData
import io.reactivex.schedulers.Schedulers

class LiveToolsViewModel @Inject constructor(
    private val profileRepository: ProfileRepository,
    private val metadataRepository: MetadataRepository,
    private val configRepository: ConfigRepository,
    private val features: SnsFeatures,
) : ViewModel() {

    val liveConfig = getLiveConfigObservable()
    val nextDateConfig = getNextDateConfigObservable()
    val streamerProfile = LiveDataUtils.toLiveData(getStreamerProfileFlowable())
    /**
     * Derived from liveConfig, so it stays empty whenever loading live config failed.
     */
    val feedbackDestination = liveConfig.map {
        it.videoFeedConfig.feedbackConfig.liveFeedbackModuleDestination
    }
    /**
     * Filled with postValue because the errors arise on io threads, not the main thread.
     */
    val errorLoadingData = MutableLiveData<Throwable>()

    val toolsConfigData = MediatorLiveData<SnsStreamerToolsConfig>()
    val socialsConfig =
        LiveDataUtils.toLiveDataStream(configRepository.socialsConfig.subscribeOn(Schedulers.io()))

    init {
        // Waits for each source in turn (live config, streamer profile, next date, socials)
        // and detaches it once it has delivered, then publishes the combined tools config.
        toolsConfigData.addSource(liveConfig) { config ->
            toolsConfigData.removeSource(liveConfig)
            // A null live config ends the chain here, so toolsConfigData never gets a value.
            if (config != null) {
                // The profile's value is ignored; the profile acts only as a gate that must load
                // before the next step.
                toolsConfigData.addSource(streamerProfile) {
                    toolsConfigData.removeSource(streamerProfile)
                    toolsConfigData.addSource(nextDateConfig) { nextDate ->
                        toolsConfigData.removeSource(nextDateConfig)
                        toolsConfigData.addSource(socialsConfig) { socials ->
                            toolsConfigData.removeSource(socialsConfig)
                            val myBlockedUsers = config.blockUsersListConfig.isEnabled
                            val myStreams = config.streamerHistoryConfig.enabled
                            val shareInApp = socials.enabled
                            val enableEditDescription = config.streamerDetailsConfig.isEnabledInStreamerTools
                            val scheduledShowsFeature = config.scheduledShowsConfig.enabled
                            // Both flags must hold: with TOOLS_MY_DETAILS inactive this is false
                            // even if editMyDetailsConfig is enabled.
                            val enableEditAccount = features.isActive(SnsFeature.TOOLS_MY_DETAILS) &&
                                    config.editMyDetailsConfig.enabled
                            val enableNextDate = nextDate.enabled
                            // The arguments are positional, so their order must match the
                            // SnsStreamerToolsConfig constructor.
                            toolsConfigData.value = SnsStreamerToolsConfig(
                                myBlockedUsers,
                                myStreams,
                                shareInApp,
                                enableEditDescription,
                                scheduledShowsFeature,
                                enableEditAccount,
                                enableNextDate,
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Lazy, so the levels config is only subscribed on first access.
     */
    val streamerLevel: LiveData<UserLevel?> by lazy {
        // A levels config error maps to false, which makes streamerLevel null instead of posting
        // to errorLoadingData.
        val levelsConfigLive = LiveDataUtils.toLiveData(
            configRepository.levelsConfig.map { it.enabledForStreamer }
                .onErrorReturn { false }
                .subscribeOn(Schedulers.io())
        )

        // Recomputed when either source emits; for example, levels enabled but profile not yet
        // loaded gives null, and levels disabled gives null even with a loaded profile.
        CompositeLiveData<UserLevel?> {
            if (levelsConfigLive.value == true) {
                streamerProfile.value?.userLevelProfile?.streamer
            } else {
                null
            }
        }.addSources(levelsConfigLive, streamerProfile)
    }

    private fun getLiveConfigObservable(): LiveData<LiveConfig> {
        return LiveDataUtils.toLiveData(
            configRepository.liveConfig
                .onErrorResumeNext { t: Throwable ->
                    errorLoadingData.postValue(t)
                    // Completing empty hides the failure from observers of this LiveData; only
                    // errorLoadingData sees it.
                    Observable.empty()
                }
                .subscribeOn(Schedulers.io())
        )
    }

    private fun getNextDateConfigObservable(): LiveData<NextDateConfig> {
        return LiveDataUtils.toLiveData(
            configRepository.nextDateConfig
                .onErrorResumeNext { t: Throwable ->
                    errorLoadingData.postValue(t)
                    Observable.empty()
                }
                .subscribeOn(Schedulers.io())
        )
    }

    private fun getStreamerProfileFlowable(): Flowable<StreamerProfile> {
        // Goes from current user to mini profile to user details, then to levels config, then to
        // the metadata streamer profile. An exception thrown in any of these steps, including the
        // user!! assertion on a null user, ends up in the error handler below.
        return profileRepository.getCurrentUser()
            .flatMap { user -> profileRepository.getMiniProfile(user!!.objectId, null) }
            .map { it.userDetails }
            .flatMap { userDetails ->
                configRepository.levelsConfig
                    .map {
                        // Only the first levels config is used. With levels enabled for the
                        // streamer the request asks for TOP_FANS, BALANCE, COUNTERS and LEVEL,
                        // otherwise just the first three, each sent as its value.
                        listOf(StreamerProfileParams.TOP_FANS, StreamerProfileParams.BALANCE, StreamerProfileParams.COUNTERS)
                            .toMutableList()
                            .apply {
                                if (it.enabledForStreamer) add(StreamerProfileParams.LEVEL)
                            }.map(StreamerProfileParams::value)
                    }.firstOrError()
                    .flatMap { params -> metadataRepository.getStreamerProfile(userDetails.tmgUserId, params) }
            }
            .toFlowable()
            .onErrorResumeNext { t: Throwable ->
                errorLoadingData.postValue(t)
                // After an error the profile LiveData stays empty, which also keeps the tools
                // chain in init stuck at that step.
                Flowable.empty()
            }.subscribeOn(Schedulers.io())
    }
}
