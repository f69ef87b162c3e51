/*
 * Navigation bar for the roadblock pager, made of a next button, a page indicator inside a
 * container that can be hidden, and a loading view that takes the button's turn. bindTabLayout
 * attaches the indicator to a ViewPager2 through RoadblockIndicatorAttacher. Any TabLayoutMediator
 * held is detached and cleared both on rebind and when the view leaves the window.
 */
package io.wondrous.sns.profile.roadblock.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import io.wondrous.sns.profile.roadblock.R
import io.wondrous.sns.util.extensions.inflate
import sns.pager.indicator.SnsPagerIndicatorView

class RoadblockNavView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    init {
        inflate(R.layout.sns_profile_roadblock_nav_view, true)
    }

    val nextButton: TextView = findViewById(R.id.sns_roadblock_nav_next)
    private val indicatorViewContainer: View = findViewById(R.id.sns_roadblock_nav_widget_container)
    private val indicatorView: SnsPagerIndicatorView = findViewById(R.id.sns_roadblock_indicator)
    private val loadingView: View = findViewById(R.id.sns_roadblock_loading)

    private var tabLayoutMediator: TabLayoutMediator? = null

    /**
     * This does nothing when no mediator is held, so it can run on every bind and on every window
     * detach.
     */
    private fun detachTabLayoutMediator() {
        tabLayoutMediator?.detach()
        tabLayoutMediator = null
    }

    /**
     * Passing null only detaches the mediator and leaves the indicator's existing pager attachment
     * unchanged.
     */
    fun bindTabLayout(viewPager: ViewPager2?) {
        detachTabLayoutMediator()
        if (viewPager != null) {
            indicatorView.attachToPager(viewPager, RoadblockIndicatorAttacher())
        }
    }

    /**
     * Toggles the whole container, not just the indicator, between VISIBLE and GONE.
     */
    var showPageIndicator: Boolean
        get() = indicatorViewContainer.isVisible
        set(value) {
            indicatorViewContainer.isVisible = value
        }

    override fun onDetachedFromWindow() {
        detachTabLayoutMediator()
        super.onDetachedFromWindow()
    }

    /**
     * isInvisible keeps the button's layout space while it is hidden, so the bar does not reflow
     * when loading starts or stops.
     */
    fun showLoading(show: Boolean) {
        nextButton.isInvisible = show
        loadingView.isVisible = show
    }
}
