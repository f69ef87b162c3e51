/*
 * Card tile for one live stream in a feed, showing its preview image, badges, streamer name,
 * description and viewer count. init inflates the contents layout into this card and caches each
 * child view. The remaining members forward values straight to those children.
 */
package io.wondrous.sns.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.selvetor.widget.SquareCardView
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.util.extensions.inflate
import java.text.NumberFormat
import sns.core.R

class SnsLiveFeedItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SquareCardView(context, attrs, defStyleAttr) {

    /**
     * Uses the default locale's formatter, so a viewer count of 12345 appears with that locale's
     * grouping, such as 12,345 in US English.
     */
    private val format = NumberFormat.getInstance()

    /**
     * Each child view is assigned once in init from the inflated layout.
     */
    private val avatar : ImageView
    private val battleBadge : ImageView
    private val topStreamerBadge : ImageView
    private val followBadge : ImageView
    private val liveIndicator : SnsLiveIndicatorView
    private val viewersCount : SnsViewersCountView
    private val offlineIndicator : SnsOfflineView
    private val distanceLabel : SnsDistanceLabelView
    private val streamDescription: TextView
    private val streamerName: TextView
    private val debugIsRecommended: View

    init {
        // Attaches the layout's views to this card before the lookups below, which search among
        // them.
        inflate(R.layout.sns_feed_item_contents, true)

        avatar = findViewById(R.id.sns_broadcast_preview)
        battleBadge = findViewById(R.id.sns_battles_badge)
        topStreamerBadge = findViewById(R.id.top_streamer_badge)
        followBadge = findViewById(R.id.follow_badge)
        liveIndicator = findViewById(R.id.sns_live_indicator)
        viewersCount = findViewById(R.id.sns_stream_views)
        offlineIndicator = findViewById(R.id.sns_offline_indicator)
        distanceLabel = findViewById(R.id.sns_live_distance)
        streamDescription = findViewById(R.id.sns_viewer_stream_description)
        streamerName = findViewById(R.id.sns_viewer_name)
        debugIsRecommended = findViewById(R.id.sns_debug_is_recommended_indicator)
    }

    /**
     * Loads the URL into the avatar image using the loader's default options.
     */
    fun loadLeftBattlerAvatar(imageLoader: SnsImageLoader, url: String) {
        imageLoader.loadImage(url, avatar, SnsImageLoader.Options.DEFAULT)
    }

    var description: CharSequence
        get() = streamDescription.text
        set(description) {
            streamDescription.text = description
        }

    /**
     * Takes View visibility constants such as VISIBLE or GONE and applies them to the follow
     * badge; the top streamer badge works the same way.
     */
    var followingBadgeVisibility: Int
        get() = followBadge.visibility
        set(followingBadgeVisibility) {
            followBadge.visibility = followingBadgeVisibility
        }

    var topStreamerBadgeVisibility: Int
        get() = topStreamerBadge.visibility
        set(topStreamerBadgeVisibility) {
            topStreamerBadge.visibility = topStreamerBadgeVisibility
        }

    var userName: CharSequence?
        get() = streamerName.text
        set(userName) {
            streamerName.text = userName
        }

    /**
     * Replaces the avatar with a local drawable resource.
     */
    fun setAvatarIcon(@DrawableRes icon: Int) {
        avatar.setImageResource(icon)
    }


    /**
     * Null hides the viewer count; otherwise the formatted number is shown and the count view is
     * made visible.
     */
    fun setUserViews(views: Int?) {
        if (views == null) {
            viewersCount.visibility = View.GONE
        } else {
            viewersCount.showViewerCount(format.format(views))
            viewersCount.visibility = View.VISIBLE
        }
    }
}
