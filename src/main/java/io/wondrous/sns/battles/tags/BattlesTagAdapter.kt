/*
 * Shows tags in a list where at most one is selected, rendering each as a hashtag label. Clicks
 * are turned into adapter positions through the attached RecyclerView; the selection is then
 * toggled, the old and new rows are rebound, and the selected tag, or null when the selection is
 * cleared, goes to the listener. After onDestroy the listener is null, so later selections reach
 * nobody.
 */
package io.wondrous.sns.battles.tags

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import io.wondrous.sns.data.model.battles.SnsTag

import sns.battles.res.R

import unnamed.ItemAdapter

class BattlesTagAdapter(
    var listener: BattlesTagAdapterListener?
) : ItemAdapter<SnsTag, BattlesTagViewHolder>() {

    private var selectedPosition = RecyclerView.NO_POSITION
    /**
     * Derived from selectedPosition on each read, so it is null exactly when no position is
     * selected.
     */
    private val selectedTag: SnsTag? get() = if (selectedPosition == RecyclerView.NO_POSITION) null else getItem(selectedPosition) as SnsTag

    private var recyclerView: RecyclerView? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Kept so the click listener set in onCreateViewHolder can map a clicked view back to its
        // adapter position.
        this.recyclerView = recyclerView
    }

    override fun onBindViewHolder(holder: BattlesTagViewHolder, position: Int) {
        val tag = getItem(position) as SnsTag
        holder.tag.text = holder.tag.resources.getString(R.string.sns_battle_hashtag, tag.displayName)
        holder.tag.isSelected = selectedPosition == position
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BattlesTagViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.sns_battle_tag_item, parent, false)
        view.setOnClickListener {
            val position = recyclerView?.getChildAdapterPosition(it)
            // A null position means no RecyclerView is attached yet, and NO_POSITION means the
            // view is no longer bound; both clicks are ignored.
            if (position != RecyclerView.NO_POSITION && position != null) {
                onTagSelected(position)
            }
        }
        return BattlesTagViewHolder(view)
    }

    fun onDestroy() {
        listener = null
    }

    fun isEmpty(): Boolean = itemCount == 0

    fun addItems(tags: List<SnsTag>) {
        // Appends to the current items without removing duplicates, so calling it twice with the
        // same list shows every tag twice.
        setItems(items + tags)
    }

    // Tapping the selected tag again clears the selection
    private fun onTagSelected(position: Int) {
        val lastPosition = selectedPosition
        // For example, with row 2 selected, tapping row 5 selects 5 and rebinds rows 2 and 5,
        // while tapping row 2 again sets NO_POSITION and rebinds only row 2.
        selectedPosition = if (lastPosition == position) RecyclerView.NO_POSITION else position
        if (lastPosition != RecyclerView.NO_POSITION) {
            notifyItemChanged(lastPosition)
        }
        if (selectedPosition != RecyclerView.NO_POSITION) {
            notifyItemChanged(selectedPosition)
        }
        listener?.onTagSelected(selectedTag)
    }

    interface BattlesTagAdapterListener {
        fun onTagSelected(tag: SnsTag?)
    }
}
