package io.wondrous.sns.cardstack.data

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The holder of one card of a card stack.
 */
abstract class CardStackViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
