/*
 * Builds a feed toolbar row with a tab layout placed between a start and an end action container.
 * Search, shows and leaderboard buttons are inflated once, and setupPlacements moves them into the
 * containers. Their clicks are exposed as observables. After placement, both containers are set to
 * the width of the wider one. When the tab layout later overflows and can scroll, onLayout returns
 * them to their natural width.
 */
package io.wondrous.sns.feed2

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.annotation.ColorInt

import com.google.android.material.tabs.TabLayout
import com.jakewharton.rxbinding3.view.clicks

import io.reactivex.Observable

import io.wondrous.sns.data.model.feed.LiveFeedAction
import io.wondrous.sns.feed2.model.LiveFeedToolbarPlacement

import sns.core.R

/**
 * attrs is non-null, so no Context-only constructor exists and the lint warning for it is
 * suppressed.
 */
@SuppressLint("ViewConstructor")
class FeedMenuView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val startContainerView: LinearLayout
    private val endContainerView: LinearLayout
    private val tabLayout: TabLayout
    /**
     * Inflated without attaching, so setupPlacements can add each one to whichever container the
     * placement names.
     */
    private var searchButton: ImageView
    private var scheduledShowsButton: ImageView
    private var leaderboardButton: ImageView

    /**
     * Built once from the button instances in init, so they keep working when the buttons move
     * between containers.
     */
    val streamerSearchSelected: Observable<Unit>
    val scheduledShowsSelected: Observable<Unit>
    val leaderboardSelected: Observable<Unit>

    init {
        inflate(context, R.layout.sns_live_feed_menu_view, this)

        startContainerView = findViewById(R.id.sns_live_feed_starting_actions)
        endContainerView = findViewById(R.id.sns_live_feed_ending_actions)
        tabLayout = findViewById(android.R.id.tabs)

        val inflater = LayoutInflater.from(context)
        searchButton = inflater.inflate(R.layout.sns_live_action_item_search, this, false) as ImageView
        scheduledShowsButton = inflater.inflate(R.layout.sns_live_action_item_shows, this, false) as ImageView
        leaderboardButton = inflater.inflate(R.layout.sns_live_action_item_leaderboard, this, false) as ImageView

        streamerSearchSelected = searchButton.clicks()
        scheduledShowsSelected = scheduledShowsButton.clicks()
        leaderboardSelected = leaderboardButton.clicks()
    }

    /**
     * A view can have only one parent, so an action listed twice, or in both lists, makes addView
     * throw IllegalStateException.
     */
    private fun addViewsFor(placements: List<LiveFeedAction>, layout: LinearLayout) {
        for (placement in placements) {
            when (placement) {
                LiveFeedAction.SEARCH -> layout.addView(searchButton)
                LiveFeedAction.SHOWS -> layout.addView(scheduledShowsButton)
                LiveFeedAction.LEADERBOARDS -> layout.addView(leaderboardButton)
                else -> { /* unknown type, do nothing */}
            }
        }
    }

    private fun updateColorFilter(view: ImageView, color: Int) {
        // TRANSPARENT acts as the value for no tint and removes any earlier filter.
        if (color == Color.TRANSPARENT) {
            view.clearColorFilter()
        } else {
            view.setColorFilter(color)
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Scrollable in either direction means the tabs overflow, so the equal widths are dropped;
        // the guards keep the layout params from being reassigned on every pass, since each
        // assignment requests another layout.
        if (tabLayout.canScrollHorizontally(1) || tabLayout.canScrollHorizontally(-1)) {
            // We're scrolling, let the containers take their natural width
            if (startContainerView.layoutParams.width != WRAP_CONTENT) {
                startContainerView.layoutParams = startContainerView.layoutParams.apply { width = WRAP_CONTENT }
            }
            if (endContainerView.layoutParams.width != WRAP_CONTENT) {
                endContainerView.layoutParams = endContainerView.layoutParams.apply { width = WRAP_CONTENT }
            }
        }
    }

    fun setupPlacements(placement: LiveFeedToolbarPlacement) {
        // Detaching the buttons first lets them be added again without a parent conflict.
        startContainerView.removeAllViews()
        endContainerView.removeAllViews()

        addViewsFor(placement.startActions, startContainerView)
        addViewsFor(placement.endActions, endContainerView)

        // Before layout the container widths are still 0, so the equalizing waits for the first
        // real measurement.
        if (!isLaidOut || isLayoutRequested) {
            // We're not laid out yet, wait for the next layout
            addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    // Removed first so the width equalizing runs only once.
                    v.removeOnLayoutChangeListener(this)

                    // Example: start 96 px and end 48 px sets both containers to 96 px.
                    val maxWidth = Math.max(startContainerView.width, endContainerView.width)

                    startContainerView.layoutParams = startContainerView.layoutParams.apply { width = maxWidth }
                    endContainerView.layoutParams = endContainerView.layoutParams.apply { width = maxWidth }
                }
            })
        } else {
            // We're already laid out so force a re-layout
            val maxWidth = Math.max(startContainerView.width, endContainerView.width)
            // Assigning layoutParams requests a new layout with the equal widths.
            startContainerView.layoutParams = startContainerView.layoutParams.apply { width = maxWidth }
            endContainerView.layoutParams = endContainerView.layoutParams.apply { width = maxWidth }
        }
    }

    fun updateIconColors(
        @ColorInt searchIconColor: Int,
        @ColorInt scheduleIconColor: Int,
        @ColorInt leaderboardIconColor: Int
    ) {
        updateColorFilter(searchButton, searchIconColor)
        updateColorFilter(scheduledShowsButton, scheduleIconColor)
        updateColorFilter(leaderboardButton, leaderboardIconColor)
    }

    fun getTabLayout() = tabLayout
}
