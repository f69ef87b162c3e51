/*
 * Item-selection event body that names the list and item, with nullable action and position so a
 * selection can be recorded without them.
 */
package io.wondrous.sns.data.events.model

import com.google.gson.annotations.SerializedName

class SnsListItemSelected(
    @SerializedName("item_list_name") val itemListName: String,
    @SerializedName("item_action") val itemAction: String?,
    @SerializedName("item_name") val itemName: String,
    @SerializedName("item_position") val itemPosition: Int?
) : TmgEventBody(schema) {

    private companion object {
        private val schema = TmgEventSchema("s_tmg_select_item", 1)
    }

}
