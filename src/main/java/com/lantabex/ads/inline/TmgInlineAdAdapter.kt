/*
 * Wraps a content adapter and interleaves ad slots, reporting AD_VIEW_TYPE for them and delegating
 * view types, span sizes and binding of content items at the shifted position. Ad positions exist
 * only after attachment to a RecyclerView; a DataObserver on the content adapter then forwards its
 * changes and refreshes the cached positions.
 */
package com.lantabex.ads.inline

import androidx.recyclerview.widget.RecyclerView
import unnamed.RecyclerViewUtils
import unnamed.SpanSizeProvider

@Suppress("LeakingThis", "UNCHECKED_CAST")
abstract class TmgInlineAdAdapter
constructor(val contentAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>,
            val adStartIndex: Int, val adInterval: Int,
            val adCountLimit: Int, val byRow: Boolean = true,
            val fillRow: Boolean = true): RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    SpanSizeProvider {

    companion object {
        /**
         * Content view types must differ from this value, or those items are treated as ads and
         * left unbound.
         */
        const val AD_VIEW_TYPE = 9999
    }

    open val adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>
        get() = contentAdapter

    private var adPositioning: InlineAdPositioning? = null
    private var adIndexes: Array<Int> = arrayOf()
    private var spanSize = 1

    private var bridge: InlineAdDataObserverBridge? = null
    // Subtracts the ads at or before the position; with ads at [2, 6], position 7 maps to content
    // index 5.
    private fun getContentAdapterPosition(adAdapterPosition: Int): Int {
        var offset = 0
        for (adIndex in adIndexes) {
            if (adIndex > adAdapterPosition) {
                break
            }
            ++offset
        }
        return adAdapterPosition - offset
    }

    private fun updateAdIndexes() {
        adIndexes = adPositioning?.allAdIndexes(contentAdapter.itemCount) ?: arrayOf()
    }

    override fun getItemCount(): Int {
        return contentAdapter.itemCount + adIndexes.size
    }

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            in adIndexes -> AD_VIEW_TYPE
            else -> contentAdapter.getItemViewType(getContentAdapterPosition(position))
        }
    }

    // Ad slots span the whole row when fillRow is set; content items ask the content adapter when
    // it provides span sizes, and otherwise use 1.
    override fun getSpanSize(position: Int): Int {
        return when (position) {
            in adIndexes -> if (fillRow) spanSize else 1
            else -> {
                when (val adapter = contentAdapter) {
                    is SpanSizeProvider -> {
                        adapter.getSpanSize(getContentAdapterPosition(position))
                    }
                    else -> 1
                }
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        spanSize = RecyclerViewUtils.getSpanCount(recyclerView)

        // Drops the observer from an earlier attach, so only one bridge stays registered.
        bridge?.let { contentAdapter.unregisterAdapterDataObserver(it) }

        adPositioning = when {
            // byRow scales both values by the span count: span 2, start 3 and interval 4 give
            // firstAdIndex 6 and interval 8.
            byRow -> InlineAdPositioning(adStartIndex * spanSize, adInterval * spanSize, adCountLimit)
            else -> InlineAdPositioning(adStartIndex, adInterval, adCountLimit)
        }
        updateAdIndexes()
        adPositioning?.let { bridge = DataObserver(contentAdapter, this, it) }

        bridge?.let { contentAdapter.registerAdapterDataObserver(it) }

        super.onAttachedToRecyclerView(recyclerView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) != AD_VIEW_TYPE) {
            // Ad slots are not bound here; subclasses, which must also supply onCreateViewHolder,
            // handle them.
            contentAdapter.onBindViewHolder(holder, getContentAdapterPosition(position))
        }
    }

    private class DataObserver(contentAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>,
                               val tmgAdAdapter: TmgInlineAdAdapter,
                               adPositioning: InlineAdPositioning): InlineAdDataObserverBridge(
        contentAdapter, tmgAdAdapter, adPositioning) {

        override fun onChanged() {
            // An unspecified change recomputes every ad position and refreshes the whole list.
            tmgAdAdapter.updateAdIndexes()
            tmgAdAdapter.notifyDataSetChanged()
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            // The base call must run first in both overrides, since it reads the ad count from
            // getItemCount before the cached positions change.
            super.onItemRangeInserted(positionStart, itemCount)
            tmgAdAdapter.updateAdIndexes()
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            super.onItemRangeRemoved(positionStart, itemCount)
            tmgAdAdapter.updateAdIndexes()
        }

    }

}
