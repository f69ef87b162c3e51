package io.wondrous.sns.data.model.feed

import io.wondrous.sns.data.model.Ethnicity
import java.io.Serializable

/**
 * The filters of the live feed: whom to show ([gender], [wantsToMeet]), near the user's age or not,
 * where (one of [country], [region] or the whole world), and by language and ethnicity.
 */
data class SnsSearchFilters @JvmOverloads constructor(
    var gender: String? = null,
    var wantsToMeet: String? = null,
    var isNearMyAge: Boolean = false,
    var country: String? = null,
    var region: String? = null,
    var isWorld: Boolean = false,
    var languages: List<String> = emptyList(),
    var ethnicities: List<Ethnicity> = emptyList()
) : Serializable
