/*
 * Contract for a holder that owns a nested RecyclerView and can take a shared recycled view pool.
 */
package io.wondrous.sns.feed2

import androidx.recyclerview.widget.RecyclerView

interface NestedRecyclerViewViewHolder {

    val id: String

    val layoutManager: RecyclerView.LayoutManager?

    val nestedRecyclerView: RecyclerView

    fun setRecycledViewPool(recycledViewPool: RecyclerView.RecycledViewPool)
}
