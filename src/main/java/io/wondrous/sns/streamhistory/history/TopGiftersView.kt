/*
 * Shows top gifters in a horizontal RecyclerView whose adapter combines the gifter rows with a
 * separate "more" view. The gifter list is cut to as many rows as fit in the view's width beside
 * that more view. The list is therefore recomputed on every size change and whenever new gifters
 * arrive after layout. setTopGifterListener wires clicks for both the rows and the more view.
 */
package io.wondrous.sns.streamhistory.history

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.model.SnsHistoryTopGifter
import io.wondrous.sns.di.Injector
import javax.inject.Inject
import sns.core.R
import unnamed.ConcatAdapter2

class TopGiftersView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    @Inject
    lateinit var imageLoader: SnsImageLoader

    private var profilePhotos: List<SnsHistoryTopGifter>? = null

    private val mergeAdapter = ConcatAdapter2()

    private val topGiftMoreView = LayoutInflater
        .from(context)
        .inflate(R.layout.sns_stream_history_more_view, null, false)

    /**
     * Width taken by one gifter row, the sum of photo size, margin and padding, read once on first
     * use.
     */
    private val topGiftItemWidth by lazy {
        resources.getDimensionPixelOffset(R.dimen.sns_stream_history_top_gifter_photo_size) +
            resources.getDimensionPixelOffset(R.dimen.sns_stream_history_top_gifter_photo_margin) +
            resources.getDimensionPixelOffset(R.dimen.sns_stream_history_top_gifter_item_padding)
    }

    private val topGifterAdapter: TopGifterAdapter

    init {
        // Injection has to happen first, since imageLoader is lateinit and is read on the next
        // line.
        Injector.get(context).streamOverviewComponent().inject(this)

        topGifterAdapter = TopGifterAdapter(imageLoader)

        mergeAdapter.addAdapter(topGifterAdapter)
        mergeAdapter.addViewAt(topGiftMoreView, TOP_GIFTER_MORE_VIEW)
        mergeAdapter.setViewEnabled(topGiftMoreView, true)

        layoutManager = LinearLayoutManager(
            context,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        adapter = mergeAdapter
    }

    companion object {
        private const val TOP_GIFTER_MORE_VIEW = 111
    }

    private fun updateAdapter() {
        profilePhotos?.let { itemList ->
            // Only show as many gifters as fit next to the "more" view
            val maxVisibleItems = (width - topGiftMoreView.width) / topGiftItemWidth
            topGifterAdapter.setItems(
                if (itemList.size > maxVisibleItems) {
                    itemList.subList(0, maxVisibleItems)
                } else {
                    itemList
                }
            )
        } ?: topGifterAdapter.setItems(emptyList())
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateAdapter()
    }

    fun setTopGifterListener(topGifterListener: ((SnsHistoryTopGifter) -> Unit), moreListener: () -> Unit) {
        topGiftMoreView.setOnClickListener{ moreListener.invoke() }
        topGifterAdapter.listener = topGifterListener
    }

    fun setTopGifters(photos: List<SnsHistoryTopGifter>) {
        profilePhotos = photos
        // Before the first layout the width is 0, so trimming waits for onSizeChanged, which reads
        // the stored list.
        if (width != 0) {
            updateAdapter()
        }
    }
}
