/*
 * Forwards change notifications from a content adapter to an adapter that interleaves ad slots,
 * using InlineAdPositioning to find the combined positions of ads around each range. A content
 * position maps to its combined position by adding the ads before it, and notified ranges are
 * split around ad slots. Moves replay as a removal then an insertion, and removals replay as an
 * insertion over virtual adapters.
 */
package com.lantabex.ads.inline

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

open class InlineAdDataObserverBridge(val contentAdapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>,
                                 val adAdapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>,
                                 val adPositioning: InlineAdPositioning): RecyclerView.AdapterDataObserver() {

    /**
     * Example with firstAdIndex 2 and interval 3, changing content 1..6: no ad precedes the range,
     * the ads at 2 and 6 fall inside it, giving changes (1,1), (3,3) and finally (7,2).
     */
    override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
        val contentStartIndexForPositionStart = adPositioning.getAdIndexesForContentRange(0, positionStart)

        val contentEndIndexForPositionEnd = adPositioning
            .getAdIndexesForContentRange(positionStart, positionStart + itemCount - 1)

        var totalNotified = 0
        // Combined position of the first changed item: its content position plus the ads before
        // it.
        var lastNotifyIndex = positionStart + contentStartIndexForPositionStart.size
        // Each ad in the range ends the current run and is itself skipped.
        contentEndIndexForPositionEnd.forEach { positionToSkip ->
            val countToNotify = positionToSkip - lastNotifyIndex
            adAdapter.notifyItemRangeChanged(lastNotifyIndex, countToNotify)
            lastNotifyIndex = positionToSkip + 1
            totalNotified += countToNotify
        }

        // The content items left after the last ad in the range.
        adAdapter.notifyItemRangeChanged(lastNotifyIndex, itemCount - totalNotified)
    }

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        // The content adapter already holds the new items, so this is the size before insertion.
        val oldItemCount = contentAdapter.itemCount - itemCount
        // Ad count before the insertion, valid only while adAdapter.itemCount still counts the old
        // ad positions.
        val oldAdItemCount = adAdapter.itemCount - contentAdapter.itemCount

        // Ad positions before the insertion; a list exactly firstAdIndex long keeps a trailing
        // first ad, as in allAdIndexes.
        val adIndexesPreviousContentRange: MutableSet<Int> = HashSet()
        if (oldItemCount == adPositioning.firstAdIndex) {
            adIndexesPreviousContentRange.add(adPositioning.firstAdIndex)
        } else {
            adPositioning.getAdIndexesForContentRange(0, oldItemCount - 1).forEach { adIndex ->
                adIndexesPreviousContentRange.add(adIndex)
            }
        }

        val contentStartIndexForPositionStart = adPositioning.getAdIndexesForContentRange(0, positionStart)

        val contentEndIndexForPositionEnd = adPositioning
            .getAdIndexesForContentRange(positionStart, positionStart + itemCount - 1)

        var contentEndIndexForListEnd = adPositioning
            .getAdIndexesForContentRange(positionStart + itemCount - 1, contentAdapter.itemCount - 1)

        // If exactly one old ad is outside both ranges above, firstAdIndex joins the trailing list
        // to be checked for an insert notice.
        if (oldAdItemCount - (contentStartIndexForPositionStart.size + contentEndIndexForPositionEnd.size) == 1) {
            contentEndIndexForListEnd += adPositioning.firstAdIndex
        }

        // Ranges are emitted in ascending combined positions, so each start already includes the
        // items announced before it.
        var lastNotifyIndex = positionStart + contentStartIndexForPositionStart.size
        var numSinceLastNotify = 0
        var totalNotified = 0

        contentStartIndexForPositionStart.lastOrNull()?.takeUnless { it in adIndexesPreviousContentRange }
            ?.also { adIndex ->
                adAdapter.notifyItemInserted(adIndex)
            }

        contentEndIndexForPositionEnd.asSequence()
            .forEach { positionToSkip ->
                if (positionToSkip in adIndexesPreviousContentRange) {
                    val countToNotify = (positionToSkip - lastNotifyIndex)
                    adAdapter.notifyItemRangeInserted(lastNotifyIndex, countToNotify + numSinceLastNotify)
                    lastNotifyIndex = positionToSkip + 1
                    totalNotified += countToNotify
                    numSinceLastNotify = 0
                } else {
                    ++numSinceLastNotify
                }
            }

        adAdapter.notifyItemRangeInserted(lastNotifyIndex, itemCount - totalNotified + numSinceLastNotify)

        // New ads between the block and the list end get single inserts.
        contentEndIndexForListEnd.forEach { adIndex ->
            if (adIndex !in adIndexesPreviousContentRange)
                adAdapter.notifyItemInserted(adIndex)
        }
    }

    override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
        onItemRangeRemoved(fromPosition, itemCount)
        onItemRangeInserted(toPosition, itemCount)
    }

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
        // The items are already removed, so this is the pre-removal size.
        val oldItemCount = contentAdapter.itemCount + itemCount

        val adIndexesPreviousContentRange: MutableSet<Int> = HashSet()
        if (oldItemCount == adPositioning.firstAdIndex) {
            adIndexesPreviousContentRange.add(adPositioning.firstAdIndex)
        } else {
            adPositioning.getAdIndexesForContentRange(0, oldItemCount - 1).forEach { adIndex ->
                adIndexesPreviousContentRange.add(adIndex)
            }
        }

        // Replays the removal as an insertion over virtual adapters sized as before the removal,
        // translating the resulting insert notifications into removals on the real ad adapter.
        val contentAdapterVirtual = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                throw RuntimeException("Adapter is virtual-only, and should never create a ViewHolder.")

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
                throw RuntimeException("Adapter is virtual-only, and should never bind a ViewHolder.")

            override fun getItemCount() = oldItemCount
        }
        val adAdapterVirtual = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                throw RuntimeException("Adapter is virtual-only, and should never create a ViewHolder.")

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
                throw RuntimeException("Adapter is virtual-only, and should never bind a ViewHolder.")

            // Sized as the combined list before removal: the old content plus its ad slots.
            override fun getItemCount() = oldItemCount + adIndexesPreviousContentRange.size
        }
        // Each insert notice from the replay reaches the real ad adapter as a removal of the same
        // range.
        adAdapterVirtual.registerAdapterDataObserver(
            object : RecyclerView.AdapterDataObserver() {
                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    adAdapter.notifyItemRangeRemoved(positionStart, itemCount)
                }
            }
        )

        // A plain bridge over the virtual adapters; their item counts make the replay treat the
        // pre-removal list as the post-insertion one.
        InlineAdDataObserverBridge(contentAdapterVirtual, adAdapterVirtual, adPositioning)
            .onItemRangeInserted(positionStart, itemCount)
    }

}
