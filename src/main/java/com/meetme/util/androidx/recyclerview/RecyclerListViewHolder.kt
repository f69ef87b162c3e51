/*
 * View holder that remembers the last bound item. The payload overload forwards to the plain bind,
 * so item stays set when overrides call super.
 */
package com.meetme.util.androidx.recyclerview

import android.view.View
import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

abstract class RecyclerListViewHolder<T>(view: View) : RecyclerView.ViewHolder(view) {
    var item: T? = null

    @CallSuper
    open fun bind(item: T, position: Int, items: List<Any>) {
        this.item = item
    }

    @CallSuper
    open fun bind(item: T, position: Int, items: List<Any>, payloads: List<Any>) {
        bind(item, position, items)
    }
}
