/*
 * Builds and drives the next-date tab strip inside an app bar. On construction it fills the
 * TabLayout with one tab per NextDateTab value, clears the bottom margin of every tab icon, pads
 * only the outer edges of the strip, and forwards each selection to a TabListener as the tab's
 * enum value. Callers can then select the first tab, show or hide the tabs together with their
 * bottom border, and change the tab layout's app-bar scroll flags.
 */
package io.wondrous.sns.nextdate.marquee

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import io.wondrous.sns.feed2.DateTabBottomBorder
import io.wondrous.sns.util.extensions.resetPadding
import io.wondrous.sns.util.extensions.updatePadding
import io.wondrous.sns.util.fragments.tabs.OnTabSelectedListenerStub
import sns.core.R
import unnamed.ViewVisibility

/**
 * Both views are looked up once in the given app bar, so this holder stays tied to that layout
 * instance.
 */
class NextDateTabLayoutHolder(parent: AppBarLayout, private val tabListener: TabListener) {

    private val tabLayout: TabLayout =
        parent.findViewById(R.id.sns_next_date_tab_layout)

    private val dateTabBottomBorder: DateTabBottomBorder =
        parent.findViewById(R.id.dateTabBottomBorder)

    init {
        initTabLayout()
    }

    private
    /**
     * The enum value is stored as the tag so the selection listener can map a tab back to its
     * NextDateTab.
     */
    fun createTab(nextDateTab: NextDateTab): TabLayout.Tab {
        return tabLayout.newTab()
            .setText(nextDateTab.title)
            .setIcon(nextDateTab.icon)
            .setTag(nextDateTab)
    }

    private
    fun createTabs() {
        // Clearing first means a repeated call rebuilds the tabs instead of adding duplicates.
        tabLayout.removeAllTabs()
        NextDateTab.values().forEach { tab -> tabLayout.addTab(createTab(tab)) }
        // Margin and padding changes run after the tabs are added because they walk the tab views
        // that the TabLayout creates for them.
        removeImageViewMarginBottom(tabLayout)
        initTabsPadding()
    }

    private
    fun initTabLayout() {
        createTabs()
        tabLayout.addOnTabSelectedListener(object : OnTabSelectedListenerStub() {

            override fun onTabSelected(tab: TabLayout.Tab) {
                tab.tag?.let {
                    // Tabs with a null tag or a tag that is not a NextDateTab are ignored, and
                    // this return leaves onTabSelected.
                    if (it !is NextDateTab) return
                    tabListener.onTabChange(it)
                }
            }
        })
    }

    /**
     * Pads only the outer edges of the first and last tab; a single tab gets no padding.
     */
    private
    fun initTabsPadding() {
        val iconPadding: Int =
            tabLayout.resources.getDimensionPixelOffset(R.dimen.sns_next_date_tabs_padding)

        // The first child is taken as the container of the tab views, and its children are counted
        // as tabs.
        val tabsContainer = tabLayout.getChildAt(0) as ViewGroup

        val tabsCount: Int = tabsContainer.childCount

        // With three tabs, index 0 gets the left padding, index 2 gets the right padding and index
        // 1 is reset. With zero tabs nothing changes.
        if (tabsCount == 1) {
            tabsContainer.getChildAt(0).resetPadding()
        } else if (tabsCount > 1) {
            for (i in 0 until tabsCount) {
                val tab = tabsContainer.getChildAt(i)
                when (i) {
                    0 -> tab.updatePadding(left = iconPadding)
                    tabsCount - 1 -> tab.updatePadding(right = iconPadding)
                    else -> tab.resetPadding()
                }
            }
        }
    }

    /**
     * Removes the bottom margin of every ImageView nested in the given view group.
     */
    private
    fun removeImageViewMarginBottom(viewGroup: ViewGroup) {
        val childCount = viewGroup.childCount
        for (i in 0 until childCount) {
            // Nested groups are searched recursively, so icons at any depth are reached. Other
            // views are left alone.
            when (val view: View = viewGroup.getChildAt(i)) {
                is ViewGroup -> removeImageViewMarginBottom(view)
                is ImageView -> {
                    val layoutParams = view.layoutParams
                    (layoutParams as? ViewGroup.MarginLayoutParams)?.apply { bottomMargin = 0 }
                    // Params are reassigned and layout is requested so the new margin takes
                    // effect. Params that are not MarginLayoutParams are reassigned unchanged.
                    view.layoutParams = layoutParams
                    view.requestLayout()
                }
            }
        }
    }

    fun selectDefaultNextDateTab() {
        // This does nothing when there are no tabs.
        tabLayout.getTabAt(0)?.select()
    }

    fun setNextDateTabsVisibility(isVisible: Boolean) {
        ViewVisibility.setVisible(isVisible, tabLayout, dateTabBottomBorder)
    }

    fun setTabLayoutScrollFlags(flags: Int) {
        val layoutParams = tabLayout.layoutParams
        // Scroll flags apply only when the tab layout carries AppBarLayout params. Otherwise the
        // call has no effect.
        if (layoutParams is AppBarLayout.LayoutParams) {
            layoutParams.scrollFlags = flags
            tabLayout.layoutParams = layoutParams
        }
    }

    /**
     * This is called with the NextDateTab of each tab that becomes selected.
     */
    interface TabListener {
        fun onTabChange(tab: NextDateTab)
    }
}
