package io.wondrous.sns.livepreview.adapter

import android.os.Parcelable
import android.view.ViewGroup
import androidx.annotation.IntRange
import androidx.annotation.StyleRes
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import io.wondrous.sns.livepreview.LivePreviewDecorationConfig
import io.wondrous.sns.livepreview.LivePreviewState
import io.wondrous.sns.livepreview.LivePreviewStateListener
import io.wondrous.sns.livepreview.data.LivePreviewInput
import unnamed.LivePreviewViewHolder

/**
 * Wraps contentAdapter and shows one extra preview row at previewPosition. Rows at or after that
 * index are shifted down by one. A previewPosition of -1 means no preview.
 */
class InlineLivePreviewAdapter<ContentViewHolderType : RecyclerView.ViewHolder> @JvmOverloads constructor(
        parent: Fragment,
        contentAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>,
        previewPosition: Int = -1,
        previewDecorationConfig: LivePreviewDecorationConfig = LivePreviewDecorationConfig(),
        @StyleRes previewCustomContainerStyle: Int? = null,
        onPreviewStateChanged: ((LivePreviewState) -> Unit)? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * This must differ from every view type contentAdapter returns, because onCreateViewHolder
         * routes on the view type alone.
         */
        private const val VIEW_TYPE_LIVE_PREVIEW = -2
        private const val TAG = "InlinePreviewAdapter"
    }

    // Keeps reference to the attached RecyclerView, so this adapter can be attached and detached from multiple
    // RecyclerViews
    private var attachedRecyclerView: RecyclerView? = null

    private var adapterObserver: AdapterObserver? = null

    private val contentAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder> = contentAdapter

    // Position index where Live Preview should appear, this index would account for live preview if it was inserted
    private var previewPosition: Int = previewPosition

    var livePreviewState: LivePreviewState? = null
        private set

    private var isLivePreviewEnabled: Boolean = false

    private val livePreviewAdapter = LivePreviewRecyclerAdapter(
            parent,
            previewDecorationConfig,
            previewCustomContainerStyle,
            object : LivePreviewStateListener {
                override fun onLivePreviewStateChanged(state: LivePreviewState) {
                    // The state is stored before the external callback runs, so the callback can
                    // read livePreviewState.
                    this@InlineLivePreviewAdapter.livePreviewState = state
                    onPreviewStateChanged?.invoke(state)
                }
            },
            { enabled ->
                if (!enabled) {
                    val removedPosition = if (hasPreview()) this@InlineLivePreviewAdapter.previewPosition else -1
                    this@InlineLivePreviewAdapter.previewPosition = -1
                    if (removedPosition != -1) notifyItemRemoved(removedPosition)
                }
                // Disabling clears the position so hasPreview() turns false. Enabling alone shows
                // nothing until updateLivePreviewPosition is called.
                isLivePreviewEnabled = enabled
            }
    )

    private val contentAdapterItemCount: Int
        get() = contentAdapter.itemCount


    init {
        // Calls super directly because this class's own setHasStableIds override always throws.
        super.setHasStableIds(true)
        registerAdapter(contentAdapter)
    }

    private fun hasPreview(): Boolean {
        return previewPosition() != -1
    }

    private fun isPreviewViewHolder(holder: RecyclerView.ViewHolder): Boolean {
        return holder is LivePreviewViewHolder
    }

    /**
     * Retrieves position of the live preview, or -1 if it's not applicable. If set, then the preview view will
     * be displayed at this position, and all items after it will be shifted by one index
     */
    private fun previewPosition(): Int {
        // A position beyond the content counts as no preview. With 3 content items, position 3
        // appends the preview as the last row (4 rows in total), while position 4 yields -1.
        return if (previewPosition > contentAdapterItemCount) -1 else previewPosition
    }

    private fun registerAdapter(adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>) {
        // The existing observer is reused so the same instance can later be passed to
        // unregisterAdapterDataObserver.
        adapterObserver = (adapterObserver ?: AdapterObserver(this)).apply {
            attachedRecyclerView?.let { rv ->
                adapter.onAttachedToRecyclerView(rv)
            }

            adapter.registerAdapterDataObserver(this)
            // Content already present at registration is replayed as an insert, shifted for the
            // preview.
            if (contentAdapterItemCount > 0) {
                onItemRangeInserted(0, contentAdapterItemCount)
            }
        }
    }

    private fun removeLivePreview() {
        livePreviewAdapter.clearAdapter()
    }

    private fun unregisterAdapter(adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>) {
        attachedRecyclerView?.let { rv ->
            adapter.onDetachedFromRecyclerView(rv)
        }
        adapterObserver?.let { observer ->
            adapter.unregisterAdapterDataObserver(observer)
        }
    }

    /**
     * Closes live preview and resets its position. A new position can be set by calling
     * [updateLivePreviewPosition]
     */
    fun closeLivePreview() {
        removeLivePreview()
        // The old index must be notified before previewPosition is reset to -1.
        if (hasPreview()) {
            notifyItemRemoved(previewPosition)
        }
        previewPosition = -1
    }

    /**
     * Converts position index in the RecyclerView to the index of the underlying [contentAdapter] items
     */
    @Suppress("UNCHECKED_CAST")
    fun getContentAdapterPosition(position: Int): Int {
        // With the preview at 2, position 1 maps to 1 and position 3 maps to 2. Position 2 is the
        // preview itself, so callers check isLivePreview first.
        if (!hasPreview()) {
            return position
        }
        // If live preview position is in front, then we need to decrement the index by 1
        return if (position >= previewPosition()) position - 1 else position
    }

    /**
     * One extra row is counted for the preview.
     */
    override fun getItemCount() = if (hasPreview()) contentAdapterItemCount + 1 else contentAdapterItemCount

    override fun getItemId(position: Int): Long {
        return if (isLivePreview(position)) {
            // Stable ids are always on, so this id must stay distinct from the content ids.
            livePreviewAdapter.previewItemId
        } else {
            contentAdapter.getItemId(getContentAdapterPosition(position))
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (isLivePreview(position)) {
            VIEW_TYPE_LIVE_PREVIEW
        } else {
            contentAdapter.getItemViewType(getContentAdapterPosition(position))
        }
    }

    /**
     * Checks whether provided position should resolve in the opening of live preview
     */
    fun isLivePreview(position: Int): Boolean {
        return hasPreview() && previewPosition() == position
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // Re-attaching the same RecyclerView is ignored so the inner adapters get no duplicate
        // attach calls.
        if (attachedRecyclerView == recyclerView) {
            return
        }
        attachedRecyclerView = recyclerView
        contentAdapter.onAttachedToRecyclerView(recyclerView)
        livePreviewAdapter.onAttachedToRecyclerView(recyclerView)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds only if getItemViewType returned VIEW_TYPE_LIVE_PREVIEW for this same
        // position.
        if (isLivePreview(position)) {
            // Bind live preview data
            livePreviewAdapter.onBindViewHolder(holder as LivePreviewViewHolder)
        } else {
            contentAdapter.onBindViewHolder(holder, getContentAdapterPosition(position))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_LIVE_PREVIEW) {
            livePreviewAdapter.onCreateViewHolder(parent, viewType)
        } else {
            @Suppress("UNCHECKED_CAST")
            contentAdapter.onCreateViewHolder(parent, viewType)
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        attachedRecyclerView = null
        contentAdapter.onDetachedFromRecyclerView(recyclerView)
        livePreviewAdapter.onDetachedFromRecyclerView(recyclerView)
    }

    override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean {
        // These holder callbacks take no position, so routing goes by holder type instead of
        // previewPosition().
        return if (isPreviewViewHolder(holder)) {
            livePreviewAdapter.onFailedToRecycleView(holder as LivePreviewViewHolder)
        } else {
            contentAdapter.onFailedToRecycleView(holder)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        if (isPreviewViewHolder(holder)) {
            livePreviewAdapter.onViewAttachedToWindow(holder as LivePreviewViewHolder)
        } else {
            contentAdapter.onViewAttachedToWindow(holder)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        if (isPreviewViewHolder(holder)) {
            livePreviewAdapter.onViewDetachedFromWindow(holder as LivePreviewViewHolder)
        } else {
            contentAdapter.onViewDetachedFromWindow(holder)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (isPreviewViewHolder(holder)) {
            livePreviewAdapter.onViewRecycled(holder as LivePreviewViewHolder)
        } else {
            contentAdapter.onViewRecycled(holder)
        }
    }

    /**
     * Restores state of the live preview opened state
     */
    fun restoreState(savedState: Parcelable) {
        livePreviewAdapter.restoreState(savedState)
    }

    /**
     * Saves state of the live preview
     */
    fun saveState(): Parcelable {
        return livePreviewAdapter.saveState()
    }

    /**
     * This method can't be called on the adapter, as this adapter enables stable ids itself
     */
    override fun setHasStableIds(hasStableIds: Boolean) {
        // Stable ids stay on for the adapter's whole life; init sets the flag through super.
        throw UnsupportedOperationException("Stable Ids are required for the adapter to function properly, and the" +
                " adapter takes care of setting the flag.")
    }

    /**
     * Submits the input data for the live preview
     */
    fun submitLivePreviewData(inputData: LivePreviewInput) {
        livePreviewAdapter.inputData = inputData
    }

    /**
     * Updates live preview position within the [contentAdapter]. Does nothing while live previews are disabled.
     * If the preview is shown at another position, it is closed first and then inserted at the new position.
     */
    @JvmOverloads
    fun updateLivePreviewPosition(@IntRange(from = 0L) position: Int = 0) {
        // While previews are disabled, nothing changes and nothing is notified.
        if (!isLivePreviewEnabled) {
            return
        }
        // Moving the preview first notifies a removal at the old index, then an insertion at the
        // new one.
        if (hasPreview() && previewPosition != position) {
            closeLivePreview()
        }

        // Requesting the current position again sends no second insert notification. After
        // closeLivePreview, previewPosition is -1, so the insert always fires.
        if (previewPosition != position) {
            notifyItemInserted(position)
        }
        previewPosition = position
    }

    /**
     * Observer for the inner adapter that handles all the positional changes caused by the "virtual" item
     * inserted by the live preview
     */
    private class AdapterObserver(private val adapter: InlineLivePreviewAdapter<*>) : RecyclerView.AdapterDataObserver() {

        private fun isLivePreviewInRange(positionStart: Int, itemCount: Int): Boolean {
            return positionStart <= adapter.previewPosition && adapter.previewPosition < positionStart + itemCount
        }

        /**
         * When the preview falls inside the range, one extra row is reported. For example, 3
         * inserted items spanning the preview are notified as 4.
         */
        private fun toAdjustedCount(count: Int, isPreviewInRange: Boolean): Int {
            var updatedCount = count
            if (isPreviewInRange) {
                updatedCount += 1
            }
            return updatedCount
        }

        private fun toAdjustedPosition(rawPosition: Int, isPreviewInRange: Boolean): Int {
            return if (adapter.hasPreview() && rawPosition >= adapter.previewPosition()) {
                rawPosition + 1
            } else {
                rawPosition
            }
        }

        override fun onChanged() {
            // Clean up the preview when data set changes to empty
            if (adapter.contentAdapterItemCount == 0) {
                adapter.removeLivePreview()
                adapter.previewPosition = -1
            }
            adapter.notifyDataSetChanged()
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            val isPreviewInRange = isLivePreviewInRange(positionStart, itemCount)

            val adjustedPositionStart = toAdjustedPosition(positionStart, isPreviewInRange)
            val adjustedItemCount = toAdjustedPosition(positionStart + itemCount - 1, isPreviewInRange)

            // Positions are adjusted for the virtual preview item
            adapter.notifyItemRangeChanged(adjustedPositionStart, adjustedItemCount - adjustedPositionStart + 1)
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            val isPreviewInRange = isLivePreviewInRange(positionStart, itemCount)

            adapter.notifyItemRangeInserted(toAdjustedPosition(positionStart, isPreviewInRange),
                    itemCount)
        }

        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
            // A move is reported as a removal followed by an insertion, so each step gets the
            // preview offset. Item animations see remove plus insert rather than a move.
            onItemRangeRemoved(fromPosition, itemCount)
            onItemRangeInserted(toPosition, itemCount)
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            val isPreviewInRange = isLivePreviewInRange(positionStart, itemCount)

            adapter.notifyItemRangeRemoved(toAdjustedPosition(positionStart, isPreviewInRange),
                    itemCount)
        }
    }
}
