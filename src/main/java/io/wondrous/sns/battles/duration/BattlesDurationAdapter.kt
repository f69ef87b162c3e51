/*
 * Shows a list of integer durations as selectable items in a flexbox layout, with at most one item
 * selected at a time. A click on a row's view sets selectedPosition. Its setter rebinds the old
 * and new rows and passes the new position to the listener. During binding, the item count decides
 * which position starts a second line.
 */
package io.wondrous.sns.battles.duration

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexboxLayoutManager

import io.wondrous.sns.battles.BattlesDurationFormatter
import io.wondrous.sns.util.extensions.getContext
import io.wondrous.sns.util.extensions.inflate

import sns.battles.res.R

import unnamed.ItemAdapter

class BattlesDurationAdapter(
    private val durationListener: (Int) -> Unit
) : ItemAdapter<Int, BattlesDurationAdapter.BattlesDurationViewHolder>() {

    /**
     * Starts at -1, so no row is highlighted until a position is set. Setting the same value again
     * does nothing, so repeated clicks on one row do not call the listener twice.
     */
    var selectedPosition: Int = -1
        set(value) {
            val previous = field
            if (previous != value) {
                field = value
                // Both the new and the previous row are rebound so that only one shows the
                // selected state. The listener then receives the position index, not the item's
                // value.
                notifyItemChanged(value)
                notifyItemChanged(previous)
                durationListener(field)
            }
        }

    override fun onBindViewHolder(holder: BattlesDurationViewHolder, position: Int) {
        val item = getItem(position)
        holder.durationText.setText(BattlesDurationFormatter.format(holder.getContext(), item))
        holder.durationText.isSelected = selectedPosition == position
        // Uses the first entry whose range contains the item count. For example, 7 items match
        // FOUR_IN_A_ROW, so position 4 starts a new line and the rows hold 4 and 3 items. With
        // counts outside 5..10 no entry matches and the layout params are left as they are.
        InARowValues.values().forEach {
            if (it.itemsCountValues.first <= itemCount &&
                itemCount <= it.itemsCountValues.last) {
                (holder.itemView.layoutParams as FlexboxLayoutManager.LayoutParams).apply {
                    isWrapBefore = position == it.wrapBeforePosition
                    holder.itemView.layoutParams = this
                }
                // Ends the bind after the first matching entry.
                return
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BattlesDurationViewHolder {
        return BattlesDurationViewHolder(parent.inflate(R.layout.sns_battle_duration_item, false))
    }

    /**
     * Item count ranges and the position before which a new line starts.
     */
    private enum class InARowValues(
        val itemsCountValues: IntRange,
        val wrapBeforePosition: Int
    ) {
        /**
         * The ranges do not overlap, so at most one entry matches a given count.
         */
        THREE_IN_A_ROW(IntRange(5, 6), 3),
        FOUR_IN_A_ROW(IntRange(7, 8), 4),
        FIVE_IN_A_ROW(IntRange(9, 10), 5)
    }

    inner class BattlesDurationViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val durationText: TextView = view.findViewById(R.id.sns_battle_duration)

        init {
            view.setOnClickListener {
                // Skips clicks while the holder has no adapter position, for example during
                // removal.
                if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    selectedPosition = bindingAdapterPosition
                }
            }
        }
    }
}
