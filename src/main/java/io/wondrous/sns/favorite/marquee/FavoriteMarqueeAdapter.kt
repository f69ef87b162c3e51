/*
 * Feeds a horizontal strip of favorite broadcasters into a RecyclerView. It caps the strip at a
 * configured size and adds a trailing 'view all' tile when there are more users than fit.
 * updateData replaces the list and the cap, and may arm a one-shot callout. When the first user
 * tile attaches, its badge schedules a tooltip; detaching that tile or calling
 * removePendingCalloutIfNeeded cancels it.
 */
package io.wondrous.sns.favorite.marquee

import android.content.Context
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager

import androidx.recyclerview.widget.RecyclerView

import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.VideoItem
import io.wondrous.sns.ui.views.FollowingBadge
import io.wondrous.sns.util.SnsTheme
import com.meetme.util.android.ui.TooltipHelper

import it.sephiroth.android.library.tooltip.Tooltip

class FavoriteMarqueeAdapter(
    private val imageLoader: SnsImageLoader,
    private val callback: FavoriteMarqueeCallback,
    private val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Computed once from the display at construction, so every holder created afterwards gets the
     * same square size.
     */
    private val viewWidthForHolder: Int = getViewWidthForHolder(context)
    private val fontScale: Float = getFontScale(context)
    private val users = mutableListOf<VideoItem>()
    private val toolTipHelper = TooltipHelper()

    /**
     * Badge of the position-0 user tile. It is set on attach and serves as the tooltip anchor and
     * as the view that holds the pending callout runnable.
     */
    private var followingBadge: FollowingBadge? = null
    private var marqueeMaxSize = 0
    private var shouldShowCallout = false
    /**
     * Screen Y of the first user badge ever attached. It is kept as a baseline so the callout is
     * skipped when the tile has since moved higher on screen.
     */
    private var originalYCoordinate: Int? = null

    val usersList: List<VideoItem>
        get() = users

    override fun getItemViewType(position: Int) = when {
        isShowMoreVisible() && position == itemCount - 1 -> R.layout.sns_favorite_marquee_more_item
        else -> R.layout.sns_favorite_marquee_item
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            R.layout.sns_favorite_marquee_item -> {
                MarqueeUserItemViewHolder(
                    LayoutInflater
                        .from(parent.context)
                        .inflate(R.layout.sns_favorite_marquee_item, null),
                    imageLoader,
                    callback,
                    viewWidthForHolder,
                    fontScale
                )
            }
            R.layout.sns_favorite_marquee_more_item -> {
                MarqueeMoreItemViewHolder(
                    LayoutInflater
                        .from(parent.context)
                        .inflate(R.layout.sns_favorite_marquee_more_item, null),
                    callback,
                    viewWidthForHolder
                )
            }
            else -> throw IllegalArgumentException("Unknown viewType: $viewType")
        }

    /**
     * With 10 users and a cap of 8 this returns 9: eight user tiles plus the 'more' tile. With 8
     * or fewer users it returns the list size.
     */
    override fun getItemCount() = if (isShowMoreVisible()) {
        marqueeMaxSize + 1
    } else {
        usersList.size
    }

    /**
     * Only user holders bind data. Their positions stay below the cap, so they index the users
     * list, and the 'more' tile needs no binding.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? MarqueeUserItemViewHolder)?.bind(usersList[position])
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        val isMarqueeHolder = holder is MarqueeUserItemViewHolder
        if (isMarqueeHolder) {
            val location = IntArray(2)
            (holder as MarqueeUserItemViewHolder).topFavoriteBadge.getLocationOnScreen(location)
            if (originalYCoordinate == null) {
                originalYCoordinate = location[1]
            }
        }
        // The callout is only for the first tile, and only if its badge is not above the baseline.
        // For example, a baseline of 400 and a current Y of 380 means no callout.
        if (shouldShowCallout && holder.layoutPosition == 0 && isMarqueeHolder) {
            followingBadge = (holder as MarqueeUserItemViewHolder).topFavoriteBadge
            val location = IntArray(2)
            followingBadge?.getLocationOnScreen(location)
            originalYCoordinate?.let {
                if (it <= location[1]) {
                    // Posted on the badge itself so that removeCallbacks on the same view can
                    // cancel it during the one-second wait.
                    followingBadge?.postDelayed(showCalloutRunnable, 1000L)
                }
            }
        }
    }

    private val showCalloutRunnable = object : Runnable {
        override fun run() {
           showCallout()
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder.layoutPosition == 0 && holder is MarqueeUserItemViewHolder) {
            followingBadge?.removeCallbacks(showCalloutRunnable)
        }
    }

    /**
     * Cancels a scheduled callout only while one is armed. After showCallout runs the flag is
     * false, so this does nothing.
     */
    fun removePendingCalloutIfNeeded() {
        shouldShowCallout.takeIf { it }?.also {
            followingBadge?.removeCallbacks(showCalloutRunnable)
        }
    }

    fun isEmpty(): Boolean {
        return usersList.isEmpty();
    }

    private fun isShowMoreVisible() = marqueeMaxSize < usersList.size

    fun updateData(list: List<VideoItem>, marqueeBroadcastsSize: Int, shouldShowCallout: Boolean) {
        // A false argument never clears an already armed callout; only showCallout resets the
        // flag.
        shouldShowCallout.takeIf { it }?.also {
            this.shouldShowCallout = it
        }
        users.clear()
        users.addAll(list)
        marqueeMaxSize = marqueeBroadcastsSize
        notifyDataSetChanged()
    }

    /**
     * Builds a top-anchored tooltip on the first tile's badge that closes on touch or after 3000
     * ms, then disarms the flag. The plural text is chosen by itemCount, which also counts the
     * 'more' tile.
     */
    fun showCallout() {
        toolTipHelper
            .createTooltipBuilder()
            .withStyleId(
                SnsTheme.resolveAttribute(
                    context,
                    R.attr.snsFavoriteMarqueeTooltipStyle
                ).resourceId
            )
            .withCustomView(
                R.layout.sns_tooltip_custom_layout, false
            )
            .anchor(followingBadge, Tooltip.Gravity.TOP)
            .withArrow(true)
            .text(
                context.resources.getQuantityText(
                    R.plurals.sns_favorites_marquee_callout,
                    itemCount
                )
            )
            .closePolicy(
                Tooltip.ClosePolicy()
                    .insidePolicy(true, false)
                    .outsidePolicy(true, true), 3000L
            ).also {
                Tooltip.make(context, it.build()).show()
            }
        shouldShowCallout = false
    }

    private fun getViewWidthForHolder(context: Context): Int {
        // Splits the screen width (in dp) into four items, minus paddings
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        // Example: 1080 px at density 2.625 is about 411 dp, and (411 - 16) / 4 - 8 is about 91
        // dp. Multiplied back by 2.625 that gives about 238 px.
        return convertDpToPixel((metrics.widthPixels / context.resources.displayMetrics.density - 16) / 4 - 8, context).toInt()
    }

    private fun getFontScale(context: Context): Float {
        return Settings.System.getFloat(context.contentResolver, Settings.System.FONT_SCALE, 1f)
    }

    private fun convertDpToPixel(dp: Float, context: Context): Float {
        return dp * (context.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
    }
}
