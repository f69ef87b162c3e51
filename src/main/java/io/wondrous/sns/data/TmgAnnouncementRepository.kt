/*
 * Serves announcements cache-first, emitting a cached list whenever one is present. Otherwise
 * remote announcements are fetched, converted with a feedback destination taken from live config,
 * and stored in the cache. The deferred streams read the cache and call the API only on
 * subscription.
 */
package io.wondrous.sns.data

import io.wondrous.sns.api.tmg.announcement.TmgAnnouncementApi
import io.wondrous.sns.api.tmg.announcement.model.TmgAnnouncement
import io.wondrous.sns.data.common.getAllAnnouncements
import io.wondrous.sns.data.config.LiveConfig
import io.wondrous.sns.data.config.VideoFeedbackConfig
import io.wondrous.sns.data.model.announcement.Announcement
import io.wondrous.sns.data.tmg.converter.TmgConverter
import io.wondrous.sns.repo.Cache
import java.util.Locale
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton
import sns.option.Option
import sns.option.toOption
import io.reactivex.Observable

@Singleton
class TmgAnnouncementRepository @Inject constructor(
    private val api: TmgAnnouncementApi,
    private val converter: TmgConverter,
    config: ConfigRepository,
    @Named("announcement-cache") cache: Cache<List<Announcement>>
) : AnnouncementRepository {
    /**
     * defer reads the cache at subscribe time, not at construction; a null entry becomes an empty
     * stream so that switchIfEmpty falls back to remote.
     */
    private val cacheAnnouncements: Observable<List<Announcement>> = Observable.defer {
        cache.get()?.let { Observable.just(it) } ?: Observable.empty<List<Announcement>>()
    }

    private val remoteAnnouncements: Observable<List<TmgAnnouncement>> = Observable.defer {
        api.getAllAnnouncements().toObservable()
    }

    /**
     * zipWith pairs each liveConfig emission with one remote list, and doOnNext writes every
     * converted list to the cache.
     */
    private val convertedRemoteAnnouncements: Observable<List<Announcement>> =
        config.liveConfig
            .zipWith(remoteAnnouncements) { liveConfig, announcements ->
                converter.convertAnnouncements(
                    announcements,
                    getFeedbackOption(liveConfig)
                )
            }
            .doOnNext { cache.put(it) }

    /**
     * With the module enabled and restricted to English, a device language of fr yields toOption
     * of null, while en (compared ignoring case) yields the destination. Turning the restriction
     * off also yields the destination, and a disabled module always passes null.
     */
    private fun getFeedbackOption(config: LiveConfig): Option<String> {
        val feedbackConfig: VideoFeedbackConfig = config.videoFeedConfig.feedbackConfig
        val shouldUseFeedbackModule: Boolean = feedbackConfig.run {
            isLiveFeedbackModuleEnabled && (!isLiveFeedbackModuleOnlyForEnglish || Locale.getDefault().language.equals(Locale.ENGLISH.language, true))
        }

        return (if (shouldUseFeedbackModule) feedbackConfig else null)?.liveFeedbackModuleDestination.toOption()
    }

    /**
     * replay(1).refCount() shares one upstream among concurrent subscribers of the returned
     * Observable and gives late ones the last list. After all of them unsubscribe, the next
     * subscriber restarts it.
     */
    override fun getAnnouncements(): Observable<List<Announcement>> {
        return cacheAnnouncements.switchIfEmpty(
            convertedRemoteAnnouncements
        ).replay(1).refCount()
    }
}
