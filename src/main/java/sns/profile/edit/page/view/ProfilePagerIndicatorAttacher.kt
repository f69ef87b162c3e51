/*
 * A page-indicator attacher that, for the profile-edit module adapter, sets the dot count from
 * itemCountWithIndicators and maps pager positions through getAdjustedIndicatorPosition. Other
 * adapters fall back to the base behaviour. A mapped position of -1 leaves the indicator where it
 * is.
 */
package sns.profile.edit.page.view

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator
import sns.pager.indicator.SnsViewPager2Attacher
import sns.profile.edit.page.adapter.ProfileEditModulePagerAdapter

internal class ProfilePagerIndicatorAttacher : SnsViewPager2Attacher() {

    override fun updateIndicatorDotsAndPosition(
        indicator: ScrollingPagerIndicator,
        attachedAdapter: RecyclerView.Adapter<*>,
        pager: ViewPager2
    ) {
        if (attachedAdapter is ProfileEditModulePagerAdapter) {
            indicator.setDotCount(attachedAdapter.itemCountWithIndicators)
            val scrolledPosition = attachedAdapter.getAdjustedIndicatorPosition(pager.currentItem)
            if (scrolledPosition != -1) {
                indicator.setCurrentPosition(scrolledPosition)
            }
        } else {
            super.updateIndicatorDotsAndPosition(indicator, attachedAdapter, pager)
        }
    }

    override fun updateIndicatorOnPagerScrolled(
        indicator: ScrollingPagerIndicator,
        position: Int,
        positionOffset: Float
    ) {
        // The local copy lets the smart cast to the module adapter hold for the property's value.
        val attachedAdapter = attachedAdapter
        val adjustedPosition = if (attachedAdapter is ProfileEditModulePagerAdapter) {
            attachedAdapter.getAdjustedIndicatorPosition(position)
        } else {
            position
        }
        // Scroll offsets for a position that maps to -1 are dropped rather than passed to the base
        // class.
        if (adjustedPosition != -1) {
            super.updateIndicatorOnPagerScrolled(indicator, adjustedPosition, positionOffset)
        }
    }
}
