/*
 * Fills the reaction panel item layout with a fixed gift icon and a localized "more" label at
 * construction, since there is no data to bind for the Unit item.
 */
package io.wondrous.sns.economy.reaction

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import sns.core.R
import unnamed.BaseViewHolder

class ReactionGiftsPanelMoreViewHolder(itemView: View) : BaseViewHolder<Unit>(itemView) {

    init {
        itemView.findViewById<ImageView>(R.id.sns_gifts_reaction_item_image).apply {
            setImageResource(R.drawable.sns_ic_gift_40dp)
        }

        itemView.findViewById<TextView>(R.id.sns_gifts_reaction_item_text).apply {
            // Clears any compound drawables on the label so that only the text appears beside the
            // image.
            setCompoundDrawables(null, null, null, null)
            setText(sns.common.ui.R.string.sns_more_excl)
        }
    }
}
