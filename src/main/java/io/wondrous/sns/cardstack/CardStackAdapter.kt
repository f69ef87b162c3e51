package io.wondrous.sns.cardstack

import androidx.recyclerview.widget.RecyclerView
import io.wondrous.sns.cardstack.data.CardStackViewHolder

/**
 * A card stack adapter.
 *
 * @param T a type of [CardStackViewHolder].
 */
abstract class CardStackAdapter<T : CardStackViewHolder?> : RecyclerView.Adapter<RecyclerView.ViewHolder?>()
