/*
 * Builds each award row in code rather than from a layout. onCreateViewHolder makes a horizontal,
 * vertically centred row holding a square image and a wrap-content text, and keeps both views in
 * an AwardHolder. onBindViewHolder fills them from the award at that position. Rows are reused, so
 * each bind must set the image's visibility and the text again.
 */
package io.wondrous.sns.claimcode

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.meetme.util.android.recyclerview.RecyclerListAdapter
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.model.claimcode.ClaimCodeAward

/**
 * The awards of a redeemed code in the success dialog: each row shows the award's image (when it
 * has one) and its amount with the currency.
 */
class ClaimCodeAwardAdapter(
    private val imageLoader: SnsImageLoader
) : RecyclerListAdapter<ClaimCodeAward, ClaimCodeAwardAdapter.AwardHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AwardHolder {
        val context = parent.context
        // Converts dp to pixels with the screen density and truncates the result. At density 2.75,
        // 48 dp gives 132 px; at 1.5 it gives 72 px.
        val size = (AWARD_IMAGE_SIZE_DP * context.resources.displayMetrics.density).toInt()
        val image = ImageView(context).apply {
            layoutParams = LinearLayout.LayoutParams(size, size)
        }
        val amount = TextView(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            // RecyclerView.LayoutParams, because the row is a direct child of the list; it spans
            // the full list width.
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            addView(image)
            addView(amount)
        }
        return AwardHolder(row, image, amount)
    }

    override fun onBindViewHolder(holder: AwardHolder, position: Int) {
        val award = getItem(position)
        if (award.imageUrl != null) {
            holder.image.visibility = View.VISIBLE
            imageLoader.loadImage(award.imageUrl, holder.image)
        } else {
            // Cancels any load started for this view by an earlier bind, then hides the image so
            // the row closes up around the amount text.
            imageLoader.cancel(holder.image)
            holder.image.visibility = View.GONE
        }
        // Amount and currency are joined by one space: an amount of 100 with currency "coins"
        // reads "100 coins".
        holder.amount.text = "${award.amount} ${award.currency}"
    }

    class AwardHolder(
        view: LinearLayout,
        val image: ImageView,
        val amount: TextView
    ) : RecyclerView.ViewHolder(view)

    private companion object {
        const val AWARD_IMAGE_SIZE_DP = 48
    }
}
