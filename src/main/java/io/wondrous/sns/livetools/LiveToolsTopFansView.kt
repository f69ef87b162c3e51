/*
 * A horizontal row showing at most three top fans. It is rebuilt from scratch on each setTopFans
 * call. Each fan gets an inflated item with the fan's square profile photo and a cup icon chosen
 * by rank. The caller supplies the image loader, and the shared rounded OPTIONS fall back to the
 * default profile drawable when a load fails.
 */
package io.wondrous.sns.livetools

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.model.SnsLeaderboardItem
import io.wondrous.sns.util.extensions.inflate

import kotlin.math.min

import sns.common.ui.R

class LiveToolsTopFansView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = HORIZONTAL
    }

    private fun createTopFanItemView(
        imageLoader: SnsImageLoader,
        topFan: SnsLeaderboardItem,
        position: Int
    ): View {
        // The item is not attached here; setTopFans adds it to the row itself.
        val itemView = inflate(sns.core.R.layout.sns_live_tools_top_fan_item, false)

        val fanImage = itemView.findViewById<ImageView>(sns.core.R.id.sns_live_tools_top_fan_photo)
        setTopFanPhoto(imageLoader, fanImage, topFan)

        val fanPositionLabel = itemView.findViewById<ImageView>(sns.core.R.id.sns_live_tools_top_fan_position_label)
        setTopFanPositionLabel(fanPositionLabel, position)

        return itemView
    }

    private fun setTopFanPhoto(imageLoader: SnsImageLoader, image: ImageView, topFan: SnsLeaderboardItem) {
        // If profileImages is empty, firstOrNull gives null, so the default drawable is shown. The
        // same happens for a null or empty square URL. Otherwise the first image is loaded.
        if (topFan.user.profileImages.firstOrNull()?.square.isNullOrEmpty()) {
            image.setImageResource(R.drawable.sns_ic_default_profile_38dp)
        } else {
            imageLoader.loadImage(topFan.user.profileImages[0]?.square, image, OPTIONS)
        }
    }

    private fun setTopFanPositionLabel(fanPositionLabel: ImageView, position: Int) {
        // Rank 0 gets gold and rank 1 gets silver. Any other rank gets bronze, which with the
        // three-item cap means only index 2.
        fanPositionLabel.setImageResource(when (position) {
            0 -> sns.core.R.drawable.sns_ic_top_gold_cup
            1 -> sns.core.R.drawable.sns_ic_top_silver_cup
            else -> sns.core.R.drawable.sns_ic_top_bronze_cup
        })
    }

    fun setTopFans(
        imageLoader: SnsImageLoader,
        topFans: List<SnsLeaderboardItem>
    ) {

        // Clearing the old items first stops repeated calls from piling up views.
        removeAllViews()

        // For example, 5 fans give 3 items and 2 fans give 2 items. An empty list leaves the row
        // empty.
        val fansCount = min(topFans.size, MAX_FANS_COUNT)
        for (i in 0 until fansCount) {
            val topFanView = createTopFanItemView(imageLoader, topFans[i], i)
            addView(topFanView)
        }
    }

    companion object {
        const val MAX_FANS_COUNT = 3
        /**
         * The error drawable matches the default photo, so failed and missing photos look the
         * same.
         */
        val OPTIONS = SnsImageLoader.Options.ROUNDED.buildUpon()
            .error(R.drawable.sns_ic_default_profile_38dp)
            .build()
    }
}
