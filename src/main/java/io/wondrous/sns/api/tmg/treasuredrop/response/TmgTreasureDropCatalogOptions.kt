package io.wondrous.sns.api.tmg.treasuredrop.response

import unnamed.aah

/**
 * Filled from the variants key, matching the catalog request's treasuredrop.variants filter.
 */
data class TmgTreasureDropCatalogOptions(@field:aah(a = "variants") val options: List<TmgTreasureDropOption>)
