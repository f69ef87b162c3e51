/*
 * Draws a battle entry in the live feed: a preview image clipped to a lightning-edged shape, with
 * badges, a viewer count and a streamer name overlaid. Styled attributes read in init set the side
 * the decorations sit on and the lightning geometry. That side chooses both the overlay layout and
 * the shape shared by the preview, gradient and ripple layers. bind fills the views for a video
 * and uses DecorationsMode to decide whether the gradient, viewer count and name appear. The host
 * supplies the top streamer badge's click action.
 */
package io.wondrous.sns.feed2

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.RippleDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.res.use
import androidx.core.view.isGone
import androidx.core.view.isVisible

import com.google.android.material.imageview.ShapeableImageView
import com.meetme.util.android.ui.SnsLightningShapes

import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.data.model.SnsVideo
import io.wondrous.sns.data.model.VideoMetadata
import io.wondrous.sns.theme.resolveColor
import io.wondrous.sns.ui.views.SnsViewersCountView
import io.wondrous.sns.util.extensions.setTextOrHideIfEmpty

import sns.core.R
import sns.vip.utils.getTopGifterBadgeIcon

class SnsLiveFeedBattleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * COMPACT hides the gradient, viewer count and name; FULL shows the gradient and fills the
     * other two.
     */
    enum class DecorationsMode {
        COMPACT,
        FULL
    }

    /**
     * The styled integer indexes values(), so 0 is LEFT and 1 is RIGHT; declaration order must
     * match the attribute values.
     */
    private enum class DecorationsSide {
        LEFT,
        RIGHT
    }

    private var decorationSide = DecorationsSide.LEFT
    private var lightningWidth = 0f
    private var lightningXBias = 0f
    private var lightningYBias = 0f

    private val broadcastPreviewView: ShapeableImageView
    private val broadcastPreviewGradientView: ShapeableImageView
    private val topGifterBadgeView: ImageView
    private val topStreamerBadgeView: ImageView
    private val followingBadgeView: ImageView
    private val viewersCountView: SnsViewersCountView
    private val streamerNameView: TextView

    init {
        // Attributes are read before inflation because decorationSide picks the overlay layout and
        // the shape.
        context.obtainStyledAttributes(attrs, R.styleable.SnsLiveFeedBattleView, defStyleAttr, 0).use {
            val decorationsSideIndex = it.getInt(R.styleable.SnsLiveFeedBattleView_decorationsSide, 0)
            decorationSide = DecorationsSide.values()[decorationsSideIndex]
            lightningWidth = it.getDimension(R.styleable.SnsLiveFeedBattleView_lightningEdgeTreatmentWidth, 0f)
            lightningXBias = it.getFloat(R.styleable.SnsLiveFeedBattleView_lightningEdgeTreatmentXBias, 0f)
            lightningYBias = it.getFloat(R.styleable.SnsLiveFeedBattleView_lightningEdgeTreatmentYBias, 0f)
        }

        // The base layout is inflated first and the overlay is added after it to the same
        // FrameLayout, so the overlay draws on top.
        inflate(context, R.layout.sns_live_feed_battle, this)
        val overlayLayout = when (decorationSide) {
            DecorationsSide.LEFT -> R.layout.sns_live_feed_battle_overlay_left
            DecorationsSide.RIGHT -> R.layout.sns_live_feed_battle_overlay_right
        }
        inflate(context, overlayLayout, this)

        val shapes = SnsLightningShapes(width = lightningWidth, xBias = lightningXBias, yBias = lightningYBias)
        // Holds the shape for whichever side decorationSide names; all three preview layers use it
        // so they clip identically.
        val leftShape = when (decorationSide) {
            DecorationsSide.LEFT -> shapes.leftShape
            DecorationsSide.RIGHT -> shapes.rightShape
        }
        broadcastPreviewView =
            findViewById<ShapeableImageView>(R.id.sns_battle_preview).apply { shapeAppearanceModel = leftShape }
        broadcastPreviewGradientView =
            findViewById<ShapeableImageView>(R.id.sns_battle_preview_gradient).apply { shapeAppearanceModel = leftShape }
        findViewById<ShapeableImageView>(R.id.sns_battle_preview_ripple).apply {
            // A ripple with no content or mask, tinted with the theme's colorControlHighlight (0
            // if unresolved), gives touch feedback shaped like the preview.
            val rippleColor = ColorStateList.valueOf(resolveColor(context, androidx.appcompat.R.attr.colorControlHighlight, 0))
            val c = RippleDrawable(rippleColor, null, null)
            setImageDrawable(c)
            shapeAppearanceModel = leftShape
        }
        topGifterBadgeView = findViewById(R.id.sns_battle_overlay_top_gifter_badge)
        topStreamerBadgeView = findViewById(R.id.sns_battle_overlay_top_streamer_badge)
        followingBadgeView = findViewById(R.id.sns_battle_overlay_following_badge)
        viewersCountView = findViewById(R.id.sns_battle_overlay_viewers_count)
        streamerNameView = findViewById(R.id.sns_battle_overlay_streamer_name)
    }

    private fun bindTopGifter(
        snsUserDetails: SnsUserDetails?,
        isEnabled: Boolean
    ) {
        // Parsed as (isTopGifter ?: false) && isEnabled, because Elvis binds tighter than &&; a
        // null user or a disabled feature hides the badge.
        val shouldShowTopGifterBadge = snsUserDetails?.isTopGifter ?: false && isEnabled
        if (shouldShowTopGifterBadge) {
            // The user is non-null here because the flag can only be true when isTopGifter was
            // read from a user.
            val resId = snsUserDetails!!.badgeTier!!.getTopGifterBadgeIcon()
            topGifterBadgeView.setImageResource(resId)
            topGifterBadgeView.isVisible = true
        } else {
            topGifterBadgeView.isVisible = false
        }
    }

    private fun loadProfileImage(
        profileImageUrl: String?,
        imageLoader: SnsImageLoader
    ) {
        // Without a URL the bundled default profile drawable is loaded into the same preview view.
        if (profileImageUrl != null) {
            imageLoader.loadImage(profileImageUrl, broadcastPreviewView, SnsImageLoader.Options.DEFAULT)
        } else {
            imageLoader.loadImage(sns.common.ui.R.drawable.sns_ic_default_profile_50_normal, broadcastPreviewView)
        }
    }

    fun bind(
        video: SnsVideo,
        metadata: VideoMetadata,
        imageLoader: SnsImageLoader,
        config: LiveFeedViewHolderConfig,
        decorationsMode: DecorationsMode
    ) {
        val user = video.userDetails
        loadProfileImage(user?.profilePicSquare, imageLoader)
        // Every badge is set visible or hidden on each bind, so a reused view keeps no badge state
        // from an earlier video.
        topStreamerBadgeView.isVisible = user?.isTopStreamer ?: false
        bindTopGifter(user, config.isTopGifterEnabled)
        followingBadgeView.isVisible = metadata.isFollowing.isTrue()

        when (decorationsMode) {
            DecorationsMode.COMPACT -> {
                broadcastPreviewGradientView.isGone = true
                viewersCountView.isGone = true
                streamerNameView.isGone = true
            }
            DecorationsMode.FULL -> {
                broadcastPreviewGradientView.isVisible = true
                // The viewer total is widened to Long for the count view.
                viewersCountView.showViewerCountOrHide(video.totalViewers.toLong())
                streamerNameView.setTextOrHideIfEmpty(user?.fullName)
            }
        }
    }

    /**
     * Only the top streamer badge exposes a click hook; the host decides what the click does.
     */
    fun setTopStreamerBadgeOnClickListener(listener: View.OnClickListener) {
        topStreamerBadgeView.setOnClickListener(listener)
    }
}
