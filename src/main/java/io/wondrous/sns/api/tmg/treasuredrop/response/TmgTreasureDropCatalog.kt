package io.wondrous.sns.api.tmg.treasuredrop.response

import unnamed.aah

class TmgTreasureDropCatalog(@field:aah(a = "treasuredrop") private val treasuredrop: TmgTreasureDropCatalogOptions) {
    /**
     * Reads the wrapped list on each access; the wrapper stays private.
     */
    val options: List<TmgTreasureDropOption>
        get() = treasuredrop.options
}
