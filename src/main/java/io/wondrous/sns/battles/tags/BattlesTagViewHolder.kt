/*
 * Holds one tag row and caches its TextView, which the adapter fills with hashtag text and
 * selection state.
 */
package io.wondrous.sns.battles.tags

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import sns.battles.res.R

class BattlesTagViewHolder(view: View): RecyclerView.ViewHolder(view) {
    val tag: TextView = view.findViewById(R.id.sns_tag)
}
