/*
 * Shows a list of favorite gift entries of several kinds, each kind with its own layout and view
 * holder, and supports reordering gifts by drag and drop. The layout id of each item kind is also
 * its view type, so onCreateViewHolder picks the holder from that id. New lists go through an
 * async differ built from FavoriteGiftsItemCallback. A drag is expected to run as onItemSelected,
 * then onItemMoved for each step, then onItemCleared. The list snapshot taken at drag start
 * decides whether a new gift order is reported. editModeEnabled is read by every gift holder
 * during bind.
 */
package sns.live.gifts.favorite

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil

import com.google.android.material.bottomappbar.BottomAppBarTopEdgeTreatment
import com.google.android.material.card.MaterialCardView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.shape.EdgeTreatment
import com.google.android.material.shape.ShapeAppearanceModel
import com.meetme.util.androidx.recyclerview.AdapterDelegateAdapter
import com.meetme.util.androidx.recyclerview.AsyncDifferAdapterDelegate
import com.meetme.util.androidx.recyclerview.RecyclerListAdapter
import com.meetme.util.androidx.recyclerview.RecyclerListViewHolder

import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.model.VideoGiftProduct
import io.wondrous.sns.ui.adapters.OnGiftBatchListener
import io.wondrous.sns.ui.adapters.OnProductLongClickListener
import io.wondrous.sns.util.extensions.Resources
import io.wondrous.sns.util.extensions.context
import io.wondrous.sns.util.extensions.data.LongClickAndHoldCallback
import io.wondrous.sns.util.extensions.inflate
import io.wondrous.sns.util.extensions.setOnLongClickAndHoldListener

import java.util.ArrayList
import java.util.Collections

import kotlin.math.max

import sns.live.gifts.R

class FavoriteGiftsPanelAdapter(
    val imageLoader: SnsImageLoader,
    val onProductLongClickListener: OnProductLongClickListener<VideoGiftProduct>,
    val giftBatchListener: OnGiftBatchListener<VideoGiftProduct>,
    val onItemClickListener: (FavoriteGiftsItem) -> Unit,
    val interactedDragDrop: (Unit) -> Unit,
    val onOrderChanged: (List<FavoriteGiftsItem.Gift>) -> Unit,
    val onMinimizeClickListener: (Unit) -> Unit
) :
    RecyclerListAdapter<FavoriteGiftsItem, FavoriteGiftsPanelAdapter.ItemViewHolder>(
        createDelegate()
    ) {

    /**
     * Snapshot taken in onItemSelected and cleared in onItemCleared, so it is null whenever no
     * drag is running.
     */
    private var lastSeenItems: List<FavoriteGiftsItem>? = null

    var editModeEnabled = false
        set(value) {
            // Only a real change forces a full rebind; every gift holder reads this flag in bind
            // to show or hide the fab and the card cutout.
            if (field != value) {
                field = value
                notifyDataSetChanged()
            }
        }

    /**
     * Returning the layout id as the view type lets onCreateViewHolder inflate it directly; the
     * when covers every item kind.
     */
    override fun getItemViewType(position: Int) =
        when (getItem(position)) {
            is FavoriteGiftsItem.Gift -> R.layout.sns_gift_favorite_item_gift
            FavoriteGiftsItem.Add -> R.layout.sns_gift_favorite_item_add
            FavoriteGiftsItem.Edit -> R.layout.sns_gift_favorite_item_edit
            FavoriteGiftsItem.Placeholder -> R.layout.sns_gift_favorite_item_placeholder
            FavoriteGiftsItem.AddMinimize -> R.layout.sns_gift_favorite_item_add_minimize
            FavoriteGiftsItem.EditMinimize -> R.layout.sns_gift_favorite_item_edit_minimize
            is FavoriteGiftsItem.Text -> R.layout.sns_gift_favorite_item_text
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val itemView = parent.inflate(viewType, false)
        return when (viewType) {
            R.layout.sns_gift_favorite_item_gift -> ItemGiftViewHolder(itemView)
            R.layout.sns_gift_favorite_item_add -> ItemAddViewHolder(itemView)
            // Both minimize layouts share one holder, which only wires the minimize button.
            R.layout.sns_gift_favorite_item_add_minimize -> ItemMinimizeViewHolder(itemView)
            R.layout.sns_gift_favorite_item_edit -> ItemEditViewHolder(itemView)
            R.layout.sns_gift_favorite_item_edit_minimize -> ItemMinimizeViewHolder(itemView)
            R.layout.sns_gift_favorite_item_placeholder -> ItemEmptyViewHolder(itemView)
            R.layout.sns_gift_favorite_item_text -> ItemTextViewHolder(itemView)
            else -> error("Unknown viewType=$viewType")
        }
    }

    /**
     * Called when the drag interaction with [viewHolder] is over.
     * Reports the new order of the gifts if the items changed since the drag started.
     *
     * @param viewHolder The [ItemViewHolder] that has been dragged by the
     *                   user.
     */
    fun onItemCleared(viewHolder: ItemViewHolder) {
        // Lists are compared by equality, so moving a gift and then moving it back to its first
        // place reports nothing. If no snapshot was taken, null never equals the list, so the
        // order is reported.
        if (lastSeenItems != getItems()) {
            // Non-gift entries are dropped, and the gifts keep their order relative to each other.
            onOrderChanged((getItems().filterIsInstance<FavoriteGiftsItem.Gift>()))
        }

        lastSeenItems = null
        viewHolder.onItemDragStop()
    }

    /**
     * Called when an item has been dragged far enough to trigger a move.
     *
     * @param fromPosition The start position of the moved item.
     * @param toPosition The resolved position of the moved item.
     */
    fun onItemMoved(fromPosition: Int, toPosition: Int) {
        // The list is copied before the swap so the differ gets a new list. For example, [A, B, C]
        // with from=0 and to=1 becomes [B, A, C]. Positions outside the list make Collections.swap
        // throw.
        submitList(ArrayList(getItems()).apply {
            Collections.swap(this, fromPosition, toPosition)
        })
    }

    /**
     * Called when a drag interaction with [viewHolder] starts.
     *
     * @param viewHolder The ViewHolder which is selected for drag and drop.
     */
    fun onItemSelected(viewHolder: ItemViewHolder) {
        interactedDragDrop(Unit)

        // This snapshot is what onItemCleared compares against once the drag ends.
        lastSeenItems = getItems()
        viewHolder.onItemDragStart()
    }

    inner class ItemGiftViewHolder(itemView: View) : ItemViewHolder(itemView) {

        private val fabView = itemView.findViewById<FloatingActionButton>(
            R.id.sns_gift_favorite_item_gift_fab
        )
        private val cardView = itemView.findViewById<MaterialCardView>(
            R.id.sns_gift_favorite_card
        )
        private val imageView = itemView.findViewById<ImageView>(
            R.id.sns_gift_favorite_item_gift_image
        )
        private val currencyTextView = itemView.findViewById<TextView>(
            R.id.sns_gift_favorite_item_gift_text
        )
        private val strokeView = itemView.findViewById<View>(
            R.id.sns_gift_favorite_item_gift_stroke
        )
        /**
         * The card's shape from the layout is kept so bind can switch between it and the same
         * shape with a cradle cut into its top edge.
         */
        private val shapeDefault: ShapeAppearanceModel = cardView.shapeAppearanceModel
        private val shapeCutout: ShapeAppearanceModel = shapeDefault.toBuilder()
            .setTopEdge(createTopEdgeTreatment(fabView))
            .build()

        init {
            cardView.setOnLongClickListener {
                currentProduct?.let { product ->
                    if (!editModeEnabled && !isGiftStatic(product)) {
                        onProductLongClickListener.onProductLongClicked(product)
                    }
                }
                true
            }
            // Holding a static gift past BATCH_INITIAL_DELAY starts batch gifting outside edit
            // mode. onHoldFinished stops batch gifting even when none was started.
            cardView.setOnLongClickAndHoldListener(
                callback = object : LongClickAndHoldCallback {
                    override fun onHoldStart() {
                        currentProduct?.let { product ->
                            if (!editModeEnabled && isGiftStatic(product)) {
                                giftBatchListener.startBatchGifting(product)
                            }
                        }
                    }

                    override fun onHoldFinished() {
                        giftBatchListener.stopBatchGifting()
                    }
                },
                holdDelay = BATCH_INITIAL_DELAY
            )
        }

        /**
         * This is null when no item is bound. The cast expects a Gift, which holds because this
         * holder is only created for the gift layout.
         */
        private val currentProduct: VideoGiftProduct?
            get() = (item as FavoriteGiftsItem.Gift?)?.product

        /**
         * A gift is static when it is neither premium nor has a lottie animation URL. Static gifts
         * get batch gifting and the others get the long click.
         */
        private fun isGiftStatic(product: VideoGiftProduct) =
            !product.isPremium && product.lottieAnimationUrl == null

        private fun bindDragState(isDragging: Boolean) {
            // While dragging, the fab and the cutout are hidden and the stroke is shown. When the
            // drag stops in edit mode, the fab and the cutout return and the stroke hides. Outside
            // edit mode, the fab stays invisible and the default shape stays in both cases.
            val isStrokeVisible = editModeEnabled && !isDragging
            fabView.visibility = if (isStrokeVisible) View.VISIBLE else View.INVISIBLE
            cardView.shapeAppearanceModel = if (isStrokeVisible) shapeCutout else shapeDefault
            strokeView.visibility = if (isDragging) View.VISIBLE else View.GONE
        }

        // Cuts a cradle for the fab out of the card's top edge
        private fun createTopEdgeTreatment(fab: FloatingActionButton): EdgeTreatment {
            val fabDiameter = fab.customSize.toFloat()
            val fabMargin = with(Resources) { 3f.dpToPx }
            val fabBottomMargin = (fab.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
            // The cradle sits half the fab diameter plus its bottom margin below the edge. For
            // example, a 40px fab with a 4px margin gives an offset of 24. The max keeps the
            // offset from going negative.
            val offset = (fabDiameter / 2f) + fabBottomMargin
            // The arguments are the fab margin, a rounded corner radius of 0, and the cradle's
            // vertical offset.
            return BottomAppBarTopEdgeTreatment(fabMargin, 0f, max(offset, 0f)).apply {
                setFabDiameter(fabDiameter)
            }
        }

        override fun bind(item: FavoriteGiftsItem, position: Int, items: List<Any>) {
            super.bind(item, position, items)

            val gift = item as FavoriteGiftsItem.Gift
            val product = gift.product

            // The amount is converted to a Long before display, so no fractional digits are shown.
            currencyTextView.text = product.purchaseValue.amount.toLong().toString()
            currencyTextView.setCompoundDrawablesWithIntrinsicBounds(
                product.currencyIconResourceId?.let {
                    ContextCompat.getDrawable(context, it)
                },
                null,
                null,
                null
            )

            imageLoader.loadImage(product.productImageUrl, imageView)

            // Holders are recycled, so bind resets all edit and drag visuals. Any drag stroke from
            // an earlier item is hidden here.
            fabView.isVisible = editModeEnabled
            cardView.shapeAppearanceModel = if (editModeEnabled) shapeCutout else shapeDefault
            strokeView.visibility = View.GONE
        }

        override fun onItemDragStart() {
            bindDragState(isDragging = true)
        }

        override fun onItemDragStop() {
            bindDragState(isDragging = false)
        }
    }

    inner class ItemEmptyViewHolder(itemView: View) : ItemViewHolder(itemView)

    inner class ItemEditViewHolder(itemView: View) : ItemViewHolder(itemView)

    inner class ItemAddViewHolder(itemView: View) : ItemViewHolder(itemView)

    inner class ItemTextViewHolder(itemView: View) : ItemViewHolder(itemView) {
        private val textView = itemView.findViewById<TextView>(
            R.id.sns_gift_favorite_item_text_content
        )

        override fun bind(item: FavoriteGiftsItem, position: Int, items: List<Any>) {
            super.bind(item, position, items)
            // The cast smart-casts item so textResId can be read. A non-Text item here would
            // throw.
            item as FavoriteGiftsItem.Text
            textView.setText(item.textResId)
        }
    }

    inner class ItemMinimizeViewHolder(itemView: View) : ItemViewHolder(itemView) {

        private val minimizeClickListener = View.OnClickListener {
            // Clicks are ignored while the holder has no bound item.
            if (item != null) {
                onMinimizeClickListener(Unit)
            }
        }

        init {
            itemView.findViewById<View>(R.id.sns_gift_favorite_card_minimize)
                .setOnClickListener(minimizeClickListener)
        }
    }

    abstract inner class ItemViewHolder(itemView: View) :
        RecyclerListViewHolder<FavoriteGiftsItem>(itemView) {

        /**
         * The currently bound item is passed to the listener at click time, and nothing happens if
         * none is bound.
         */
        protected val clickListener = View.OnClickListener {
            item?.let { onItemClickListener(it) }
        }

        init {
            itemView.setOnClickListener(clickListener)
            // The card, when the layout has one, gets the same click listener as the root view.
            itemView.findViewById<View>(R.id.sns_gift_favorite_card)?.setOnClickListener(clickListener)
        }

        /**
         * These do nothing by default; only the gift holder changes visuals on drag.
         */
        open fun onItemDragStart() {}
        open fun onItemDragStop() {}
    }

    class FavoriteGiftsItemCallback : DiffUtil.ItemCallback<FavoriteGiftsItem>() {
        override fun areItemsTheSame(
            oldItem: FavoriteGiftsItem,
            newItem: FavoriteGiftsItem
        ): Boolean {
            // Gifts match by SKU, so a moved or updated gift counts as the same entry. Other kinds
            // match by class alone, so two Text entries are the same item and then differ only in
            // content.
            return if (oldItem is FavoriteGiftsItem.Gift && newItem is FavoriteGiftsItem.Gift) {
                oldItem.product.productSku == newItem.product.productSku
            } else {
                oldItem::class == newItem::class
            }
        }

        override fun areContentsTheSame(
            oldItem: FavoriteGiftsItem,
            newItem: FavoriteGiftsItem
        ): Boolean {
            // This relies on the item types' equals. A change here tells the differ to rebind that
            // row.
            return oldItem == newItem
        }
    }

    companion object {
        private const val BATCH_INITIAL_DELAY = 1000L

        fun createDelegate(): AdapterDelegateAdapter.Factory<FavoriteGiftsItem, ItemViewHolder> =
            AsyncDifferAdapterDelegate
                .createFactory(FavoriteGiftsItemCallback())
    }
}
