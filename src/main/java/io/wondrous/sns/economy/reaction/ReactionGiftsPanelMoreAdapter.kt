/*
 * Supplies a one-row list whose row inflates the reaction panel item layout and calls the listener
 * on any tap of that row.
 */
package io.wondrous.sns.economy.reaction

import android.view.ViewGroup
import io.wondrous.sns.util.extensions.inflate
import sns.core.R
import unnamed.ListItemAdapter

class ReactionGiftsPanelMoreAdapter(private val listener: () -> Unit) : ListItemAdapter<Unit>(listOf(Unit)) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReactionGiftsPanelMoreViewHolder {
        val view = parent.inflate(R.layout.sns_gift_reaction_panel_item, false)
        // Set once per created view, so every rebound holder keeps this click handler.
        view.setOnClickListener { listener.invoke() }
        return ReactionGiftsPanelMoreViewHolder(view)
    }
}
