/*
 * Shows bingo items in a recycler list whose updates are diffed by an async differ delegate using
 * BingoDiffCallback. Each view holder gets the shared image options, the image loader and the
 * click listener, so a tap hands the bound BingoItem back to whoever built the adapter.
 */
package sns.bingo

import android.view.ViewGroup
import com.meetme.util.androidx.recyclerview.AdapterDelegateAdapter
import com.meetme.util.androidx.recyclerview.AsyncDifferAdapterDelegate
import com.meetme.util.androidx.recyclerview.RecyclerListAdapter
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.model.gifts.bingo.BingoItem
import io.wondrous.sns.util.extensions.inflate

internal class SnsBingoAdapter(
    val imageLoader: SnsImageLoader,
    private val onClickListener: (BingoItem) -> Unit
) : RecyclerListAdapter<BingoItem, ViewHolder>(createFactory()) {
    companion object {
        fun createFactory(): AdapterDelegateAdapter.Factory<BingoItem, ViewHolder> {
            return AsyncDifferAdapterDelegate.createFactory(
                BingoDiffCallback()
            )
        }
    }

    /**
     * These options are built once per adapter and shared by every holder, and an image that fails
     * to load shows the generic gift icon.
     */
    private val imageOptions = SnsImageLoader.Options.DEFAULT.buildUpon()
        .error(sns.common.ui.R.drawable.sns_ic_bc_gift_34)
        .build()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ViewHolder = parent
        .inflate(R.layout.sns_bingo_grid_item, false)
        .let { ViewHolder(it, imageOptions, imageLoader, onClickListener) }
}
