/*
 * Supplies a bind delegate whose bind step does nothing, plus a factory that ignores the adapter
 * it receives and returns a new no-op delegate on every create call.
 */
package com.meetme.util.androidx.recyclerview

import androidx.recyclerview.widget.RecyclerView

class NoopBindDelegate<T, VH : RecyclerView.ViewHolder> : AdapterBindDelegate<T, VH> {
    override fun onBindViewHolder(holder: VH, position: Int) {
    }

    companion object {
        fun <T, VH : RecyclerView.ViewHolder> createFactory(): AdapterBindDelegate.Factory<T, VH> =
            object : AdapterBindDelegate.Factory<T, VH> {
                override fun create(adapter: AdapterDelegateAdapter<T>): AdapterBindDelegate<T, VH> {
                    return NoopBindDelegate()
                }
            }
    }
}
