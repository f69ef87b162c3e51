/*
 * Loads scheduled shows page by page from the repository and caches pages through the PagesCache
 * handed to the parent class. Each page request first pairs a default show type from live config
 * with a language filter built from config, search filters and device locales, then asks the
 * repository for that many shows. The score returned with each page is the key for the next one.
 * The nested Factory builds new instances with whatever its mutable type holds at that moment.
 */
package io.wondrous.sns.scheduledshows

import io.wondrous.sns.CachedPaginationDataSource
import io.wondrous.sns.PagesCache
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.ScheduledShowsRepository
import io.wondrous.sns.data.SearchRepository
import io.wondrous.sns.data.model.ScoredCollection
import io.wondrous.sns.data.model.scheduledshows.ScheduledShow

import sns.option.toOption

import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable

class ScheduledShowsDataSource(
    private val repository: ScheduledShowsRepository,
    configRepository: ConfigRepository,
    private val type: String?,
    private val deviceLocales: List<String>,
    searchRepository: SearchRepository,
    cache: PagesCache<String, ScheduledShow>
) : CachedPaginationDataSource<String, ScheduledShow, ScoredCollection<ScheduledShow>>(cache) {

    // Get the default type of shows after the config is fetched.
    // Do this once
    private val defaultType = configRepository.liveConfig
        .map { it.scheduledShowsConfig.menuOrder[0] }
        .first("all")
        .subscribeOn(Schedulers.io())

    /**
     * Languages chosen in the search filters; an empty list means none are set.
     */
    private val searchLanguages = searchRepository.getSearchFilters().map { it.languages }

    /**
     * firstOrError keeps only the first combined value, so the language filter is fixed per
     * subscription. toOption wraps the possibly null choice so it can pass through the Single, and
     * orNull unwraps it for the repository call.
     */
    private val localeLanguages = Observable.combineLatest(configRepository.liveConfig, searchLanguages) { config, filteredLanguages ->
        when {
            // No language filter when languageFilterEnabled is off
            config.scheduledShowsConfig.languageFilterEnabled.not() -> null
            // Apply device locales when no search filter is set
            filteredLanguages.isEmpty() -> deviceLocales
            // Always apply search filters if possible
            else -> filteredLanguages
        }.toOption()
    }.firstOrError().subscribeOn(Schedulers.io())

    // null requests shows of every type
    private fun getType(type: String?) =
        if (this.type == "all" || (this.type == null && type == "all")) null else this.type ?: type

    /**
     * getType lets the constructor type override the config default. With a null type and a
     * "music" default, "music" is requested. With an explicit "all", or a null type and an "all"
     * default, null is passed and every type is returned.
     */
    override fun getInitPageSingle(loadSize: Int) =
        defaultType.zipWith(localeLanguages) { type, locales ->
            type to locales
        }.flatMap { (type, locales) ->
            repository.getShows(loadSize, getType(type), locales.orNull())
        }

    /**
     * The score of the page just loaded is the key used to fetch the page after it.
     */
    override fun getNextPageKey(page: ScoredCollection<ScheduledShow>) = page.score

    override fun getPageResult(page: ScoredCollection<ScheduledShow>) = page.items

    /**
     * Resolves type and languages the same way as the first page, but also passes the page key.
     */
    override fun getPageSingle(loadSize: Int, pageKey: String) =
        defaultType.zipWith(localeLanguages) { type, locales ->
            type to locales
        }.flatMap { (type, locales) ->
            repository.getShows(loadSize, getType(type), locales.orNull(), pageKey)
        }

    /**
     * The type is a var, so a later change applies only to instances created after it.
     */
    class Factory(
        private val repository: ScheduledShowsRepository,
        private val configRepository: ConfigRepository,
        var type: String? = null,
        private val deviceLocales: List<String>,
        private val searchRepository: SearchRepository
    ) : CachedPaginationDataSource.Factory<String, ScheduledShow>() {
        override fun newInstance(cache: PagesCache<String, ScheduledShow>) =
            ScheduledShowsDataSource(
                repository, configRepository, type, deviceLocales, searchRepository, cache
            )
    }
}
