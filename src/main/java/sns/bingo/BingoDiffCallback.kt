/*
 * Lets the list differ match bingo items across updates, with identity by product SKU and contents
 * by full equality.
 */
package sns.bingo

import androidx.recyclerview.widget.DiffUtil
import io.wondrous.sns.data.model.gifts.bingo.BingoItem

internal class BingoDiffCallback : DiffUtil.ItemCallback<BingoItem>() {
    override fun areContentsTheSame(oldItem: BingoItem, newItem: BingoItem): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: BingoItem, newItem: BingoItem): Boolean {
        // An item with the same SKU but other changed fields counts as one changed item, not a
        // removal plus an insertion.
        return oldItem.productSku == newItem.productSku
    }
}
