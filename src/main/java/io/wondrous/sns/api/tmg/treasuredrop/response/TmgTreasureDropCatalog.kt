/*
 * Wraps the config's treasuredrop object and exposes its variants list directly as options.
 */
package io.wondrous.sns.api.tmg.treasuredrop.response

import com.google.gson.annotations.SerializedName

class TmgTreasureDropCatalog(@field:SerializedName("treasuredrop") private val treasuredrop: TmgTreasureDropCatalogOptions) {
    val options: List<TmgTreasureDropOption>
        get() = treasuredrop.options
}
