/*
 * A navigation bar for the profile editor: a next button, a page indicator bound to a ViewPager2,
 * a loading view that takes the next button's place, and a GDPR notice that can be toggled.
 */
package sns.profile.edit.page.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import io.wondrous.sns.util.extensions.inflate
import sns.pager.indicator.SnsPagerIndicatorView
import sns.profile.edit.page.R

class ProfileEditNavView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private var tabLayoutMediator: TabLayoutMediator? = null

    val nextButton: TextView
    private val indicatorViewContainer: View
    private val indicatorView: SnsPagerIndicatorView
    private val loadingView: View
    private val gdprView: View

    /**
     * This controls the visibility of the indicator's container, not the indicator itself; the
     * getter reads that view, so it always reflects what was last set.
     */
    var showPageIndicator: Boolean
        get() = indicatorViewContainer.isVisible
        set(value) {
            indicatorViewContainer.isVisible = value
        }

    /**
     * The layout must be inflated first, because the findViewById calls that set the non-null view
     * fields rely on it.
     */
    init {
        inflate(R.layout.sns_profile_edit_nav_view, attachToRoot = true)
        nextButton = findViewById(R.id.sns_profile_edit_nav_next)
        indicatorViewContainer = findViewById(R.id.sns_profile_edit_nav_widget_container)
        indicatorView = findViewById(R.id.sns_profile_edit_indicator)
        loadingView = findViewById(R.id.sns_profile_edit_loading)
        gdprView = findViewById(R.id.sns_profile_edit_nav_gdpr)
    }

    private fun detachTabLayoutMediator() {
        tabLayoutMediator?.detach()
        tabLayoutMediator = null
    }

    /**
     * Any earlier mediator is dropped before binding; a null pager only detaches it and binds
     * nothing new, while a real pager has its dots driven by ProfilePagerIndicatorAttacher.
     */
    fun bindTabLayout(viewPager: ViewPager2?) {
        detachTabLayoutMediator()
        if (viewPager != null) {
            indicatorView.attachToPager(viewPager, ProfilePagerIndicatorAttacher())
        }
    }

    /**
     * The mediator is released before the view leaves the window, so no binding stays on a
     * detached bar.
     */
    override fun onDetachedFromWindow() {
        detachTabLayoutMediator()
        super.onDetachedFromWindow()
    }

    fun showGdpr(show: Boolean) {
        gdprView.isVisible = show
    }

    fun showLoading(show: Boolean) {
        // isInvisible keeps the button's space in the layout, so the bar does not shift while the
        // loading view shows in its place.
        nextButton.isInvisible = show
        loadingView.isVisible = show
    }
}
