/*
 * Binds view holders by handing each RecyclerListViewHolder the adapter's item at the position,
 * the position and the whole item list. The factory lets an adapter build this delegate around
 * itself.
 */
package com.meetme.util.androidx.recyclerview

class AutoBindDelegate<T, VH : RecyclerListViewHolder<T>>(
    private val adapter: AdapterDelegateAdapter<T>
) : AdapterBindDelegate<T, VH> {

    companion object {
        fun <T, VH : RecyclerListViewHolder<T>> createFactory(): AdapterBindDelegate.Factory<T, VH> {
            return object : AdapterBindDelegate.Factory<T, VH> {
                override fun create(adapter: AdapterDelegateAdapter<T>): AdapterBindDelegate<T, VH> {
                    return AutoBindDelegate(adapter)
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: VH, position: Int) {
        // The unchecked cast only changes the static type, because generics are erased at runtime,
        // so it cannot fail at this line.
        holder.bind(adapter.getItem(position), position, adapter.getItems() as List<Any>)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: VH, position: Int, payloads: List<Any>) {
        holder.bind(adapter.getItem(position), position, adapter.getItems() as List<Any>, payloads)
    }

}
