/*
 * Compound view that shows one top gifter's avatar, first name and diamond total. The init block
 * inflates the layout, reads an optional trophy icon from XML attributes and caches the child
 * views. bind then fills those views from an SnsVideoViewer, loading the photo through the
 * caller's image loader.
 */
package io.wondrous.sns.broadcast.end.viewer.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.model.Profiles
import io.wondrous.sns.data.model.SnsVideoViewer
import io.wondrous.sns.util.extensions.inflate
import io.wondrous.sns.util.extensions.setVisible
import java.text.NumberFormat
import sns.common.ui.R

class BroadcastEndViewerTopGifterView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attr, defStyleAttr) {

    /**
     * Uses the default locale's grouping, so 12345 may show as 12,345.
     */
    private val numberFormatter = NumberFormat.getNumberInstance()
    private val photoView: ImageView
    private val nameView: TextView
    private val diamondsCountView: TextView
    /**
     * Rounded avatar loads that fall back to the empty round avatar on error.
     */
    private val imageOptions = SnsImageLoader.Options
        .ROUNDED
        .buildUpon()
        .error(R.drawable.sns_empty_avatar_round)
        .build()

    init {
        inflate(sns.core.R.layout.sns_broadcast_end_viewer_top_gifter_view, true)

        val a = context.obtainStyledAttributes(attr, sns.core.R.styleable.SnsBroadcastEndTopGifterView, defStyleAttr, 0)
        // -1 marks an unset attribute, in which case the layout's own trophy image is kept.
        val trophyIconResId = a.getResourceId(sns.core.R.styleable.SnsBroadcastEndTopGifterView_snsTrophyIconResId, -1)
        // The TypedArray must be recycled once the id has been read out.
        a.recycle()

        photoView = findViewById(sns.core.R.id.sns_broadcast_end_viewer_top_gifter_photo)
        nameView = findViewById(sns.core.R.id.sns_broadcast_end_viewer_top_gifter_name)
        diamondsCountView = findViewById(sns.core.R.id.sns_broadcast_end_viewer_top_gifter_diamond_count)
        findViewById<ImageView>(sns.core.R.id.sns_broadcast_end_viewer_top_gifter_trophy).let {
            if (trophyIconResId != -1) {
                it.setImageResource(trophyIconResId)
            }
        }
    }

    fun bind(topGifter: SnsVideoViewer, imageLoader: SnsImageLoader) {
        val profilePicSquare = topGifter.userDetails.profilePicSquare
        // A null or empty URL skips the loader and shows the placeholder directly.
        if (profilePicSquare.isNullOrEmpty()) {
            photoView.setImageResource(R.drawable.sns_empty_avatar_round)
        } else {
            imageLoader.loadVideoProfileAvatar(profilePicSquare, photoView, imageOptions)
        }
        nameView.text = Profiles.formatFirstName(topGifter.userDetails.firstName)
        // Visibility is only ever switched on here; with zero or fewer diamonds, the count view
        // keeps its current visibility and text.
        if (topGifter.totalDiamonds > 0) {
            diamondsCountView.setVisible(true)
            diamondsCountView.text = numberFormatter.format(topGifter.totalDiamonds)
        }
    }
}
