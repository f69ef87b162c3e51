package io.wondrous.sns.data.model.feed

import android.location.Location
import io.wondrous.sns.data.model.Ethnicity
import java.io.Serializable

/**
 * The filters of the live feed: whom to show ([gender], [wantsToMeet]), near the user's age or not,
 * where (one of [country], [region] or the whole world), and by language and ethnicity; [location] is the
 * user's own, for the nearby streams (not kept when the filters are serialized).
 */
data class SnsSearchFilters @JvmOverloads constructor(
    var gender: String? = null,
    var wantsToMeet: String? = null,
    var isNearMyAge: Boolean = false,
    var country: String? = null,
    var region: String? = null,
    var isWorld: Boolean = false,
    var languages: List<String> = emptyList(),
    var ethnicities: List<Ethnicity> = emptyList(),
    @Transient var location: Location? = null
) : Serializable
