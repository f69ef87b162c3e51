/*
 * Binds product options to gift item views, loading each thumbnail centred inside its image and
 * showing the exchange price in the default locale's number format. The list must use a
 * FlexboxLayoutManager, because each item's layout params are cast to its type. Binding reads the
 * adapter's total item count to decide where rows break, so items form rows of three or four.
 */
package io.wondrous.sns.mysterywheel

import android.view.ViewGroup
import com.google.android.flexbox.FlexboxLayoutManager
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.model.gifts.ProductOption
import io.wondrous.sns.util.extensions.inflate
import java.text.NumberFormat
import sns.core.R
import unnamed.ItemAdapter

class GameGiftAdapter(
    private val imageLoader: SnsImageLoader
) : ItemAdapter<ProductOption, GameGiftViewHolder>() {

    private val options = SnsImageLoader.Options.with()
        .centerInside()
        .build()

    private val format: NumberFormat = NumberFormat.getNumberInstance()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameGiftViewHolder {
        return GameGiftViewHolder(parent.inflate(R.layout.sns_game_gift_item, attachToRoot = false))
    }

    override fun onBindViewHolder(holder: GameGiftViewHolder, position: Int) {
        val item = getItem(position)
        imageLoader.loadImage(item.thumbnail, holder.giftImage, options)
        holder.giftDiamonds.text = format.format(item.exchangePrice)

        // The first range that holds itemCount sets the break: with 7 items, FOUR_IN_A_ROW marks
        // position 4 to wrap, giving rows 0–3 and 4–6; counts outside 5–8 leave the flag as it is.
        WrapBeforePositionValues.values().forEach { values ->
            if (itemCount in values.itemsCountValues) {
                (holder.itemView.layoutParams as FlexboxLayoutManager.LayoutParams).apply {
                    setWrapBefore(position == values.wrapBeforePosition)
                }.also { params ->
                    holder.itemView.layoutParams = params
                }
                return
            }
        }
    }

    private enum class WrapBeforePositionValues(
        val itemsCountValues: IntRange,
        val wrapBeforePosition: Int
    ) {
        THREE_IN_A_ROW(5..6, 3),
        FOUR_IN_A_ROW(7..8, 4)
    }
}
