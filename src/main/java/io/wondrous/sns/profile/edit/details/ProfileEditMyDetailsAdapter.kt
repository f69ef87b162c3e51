/*
 * Turns a list of Item values into rows of a two-line material list, with updates diffed by
 * DiffCallback through an async differ, and sends every row's click to the one listener given at
 * construction.
 */
package io.wondrous.sns.profile.edit.details

import android.view.View
import android.view.ViewGroup
import com.meetme.util.androidx.recyclerview.AsyncDifferAdapterDelegate
import com.meetme.util.androidx.recyclerview.RecyclerListAdapter
import io.wondrous.sns.util.extensions.inflate
import sns.theme.material.R

class ProfileEditMyDetailsAdapter(
    private val itemClickListener: OnItemClickListener
) : RecyclerListAdapter<Item, ViewHolder>(AsyncDifferAdapterDelegate.createFactory(DiffCallback())) {

    interface OnItemClickListener {
        fun onItemClicked(item: Item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflated without attaching to the parent, because the RecyclerView attaches rows itself.
        val view = parent.inflate(R.layout.sns_material_list_item_two_lines_single, false)
        return ViewHolder(view, itemClickListener)
    }
}
