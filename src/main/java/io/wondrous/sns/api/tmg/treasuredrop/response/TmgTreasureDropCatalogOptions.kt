/*
 * Holds the variants array from the treasuredrop config object as options.
 */
package io.wondrous.sns.api.tmg.treasuredrop.response

import com.google.gson.annotations.SerializedName

data class TmgTreasureDropCatalogOptions(@field:SerializedName("variants") val options: List<TmgTreasureDropOption>)
