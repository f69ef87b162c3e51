/*
 * Converts between the app's live search models and the Tmg search API in both directions.
 * convertToTmgSearchFilters builds the API's filter object, and convertToSnsBroadcastItems turns
 * API hits into SnsLiveSearchBroadcastItem. The injected TmgConverter converts only each hit's
 * profile; every other field is copied or defaulted here. Neither method keeps state between
 * calls.
 */
package io.wondrous.sns.data.tmg.converter

import io.wondrous.sns.api.tmg.search.model.TmgSearchBroadcastItem
import io.wondrous.sns.api.tmg.search.model.TmgSearchFilters
import io.wondrous.sns.data.model.SnsGameMode
import io.wondrous.sns.data.model.feed.SnsSearchFilters
import io.wondrous.sns.data.model.search.SnsLiveSearchBroadcast
import io.wondrous.sns.data.model.search.SnsLiveSearchBroadcastItem
import java.util.Locale
import javax.inject.Inject

/**
 * Turns the live search filters into the API's and the API's search results into data models.
 */
class TmgLiveSearchConverter @Inject constructor(
    private val tmgConverter: TmgConverter
) {

    /**
     * The filters as the API names them; false flags and empty lists are left out, and no
     * filters give none.
     */
    fun convertToTmgSearchFilters(filters: SnsSearchFilters?): TmgSearchFilters? = filters?.let {
        TmgSearchFilters(
            gender = it.gender,
            wantsToMeet = it.wantsToMeet,
            nearMyAge = it.isNearMyAge.takeIf { near -> near },
            country = it.country,
            region = it.region,
            world = it.isWorld.takeIf { world -> world },
            languages = it.languages.takeIf { languages -> languages.isNotEmpty() },
            ethnicities = it.ethnicities.takeIf { e -> e.isNotEmpty() }?.map { e -> e.name.lowercase(Locale.US) }
        )
    }

    /**
     * Maps the hits in order, one output item per input item, so an empty list gives an empty
     * list. Null badges and tags become empty lists, the mode goes through SnsGameMode.fromApi,
     * and the profile goes through TmgConverter.convertProfile.
     */
    fun convertToSnsBroadcastItems(items: List<TmgSearchBroadcastItem>): List<SnsLiveSearchBroadcastItem> =
        items.map { item ->
            SnsLiveSearchBroadcastItem(
                broadcast = SnsLiveSearchBroadcast(
                    id = item.broadcast.id,
                    distanceInKm = item.broadcast.distanceInKm,
                    badges = item.broadcast.badges.orEmpty(),
                    gameMode = SnsGameMode.fromApi(item.broadcast.mode),
                    totalViewers = item.broadcast.totalViewers,
                    tags = item.broadcast.tags.orEmpty(),
                    description = item.broadcast.description
                ),
                profile = tmgConverter.convertProfile(item.profile)
            )
        }
}
