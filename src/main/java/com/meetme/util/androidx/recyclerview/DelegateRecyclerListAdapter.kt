package com.meetme.util.androidx.recyclerview

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

// Adapter that forwards list handling and binding to delegates created lazily by the given factories
abstract class DelegateRecyclerListAdapter<T, VH: RecyclerView.ViewHolder>(
    private val delegateFactory: AdapterDelegateAdapter.Factory<T, VH>,
    private val bindDelegateFactory: AdapterBindDelegate.Factory<T, VH>
        = NoopBindDelegate.createFactory()
) : RecyclerView.Adapter<VH>(), AdapterDelegateAdapter<T> {

    /**
     * Lazy so this adapter is not handed to the factories while still being constructed; delegates
     * are created on first use.
     */
    private val delegate by lazy { delegateFactory.create(this) }
    private val bindDelegate by lazy { bindDelegateFactory.create(this) }

    override fun getItemCount() = delegate.getItemCount()

    override fun getItems() = delegate.getItems()

    override fun getItem(position: Int) = delegate.getItem(position)

    override fun addItems(list: List<T>) {
        delegate.addItems(list)
    }

    override fun removeItem(position: Int, callback: Runnable?): T {
        return delegate.removeItem(position, callback)
    }

    override fun submitList(list: List<T>?) {
        delegate.submitList(list)
    }

    override fun addListener(listener: AdapterDelegateAdapter.ListListener<T>) {
        delegate.addListener(listener)
    }

    override fun removeListener(listener: AdapterDelegateAdapter.ListListener<T>) {
        delegate.removeListener(listener)
    }

    override fun onDestroy() {
        delegate.onDestroy()
    }

    /**
     * Subclasses overriding this must call super, or the bind delegate never binds the holder.
     */
    @CallSuper
    override fun onBindViewHolder(holder: VH, position: Int) {
        bindDelegate.onBindViewHolder(holder, position, emptyList())
    }

    /**
     * A full bind goes through the two-argument bind; otherwise payloads reach the bind delegate
     * as given, and a delegate without its own payload handling rebinds fully.
     */
    override fun onBindViewHolder(holder: VH, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            bindDelegate.onBindViewHolder(holder, position, payloads)
        }
    }

}
