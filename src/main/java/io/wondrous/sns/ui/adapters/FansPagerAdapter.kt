/*
 * Supplies the fan list pages of a view pager and wires them to an enclosing bottom sheet. Page
 * positions are computed once from the constructor flags: the stream page exists only when a
 * broadcast id is given, and the week and all-time pages follow it. Both getItem and createTabView
 * map a position through the same three fields. Each time a page becomes primary, setPrimaryItem
 * walks up to find a bottom sheet, turns off nested scrolling across the pager's views, turns it
 * back on for the first RecyclerView of the current page, then asks the sheet to lay out again.
 */
package io.wondrous.sns.ui.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior

import io.wondrous.sns.data.model.userids.TmgUserId
import io.wondrous.sns.ui.BroadcastFansFragment
import io.wondrous.sns.ui.FansFragment
import io.wondrous.sns.ui.views.SnsStreamFansStatsView
import io.wondrous.sns.util.SnsTheme

import sns.core.R

class FansPagerAdapter(
    fm: FragmentManager,
    @TmgUserId private val userId: String,
    private val followSource: String?,
    withAllTime: Boolean,
    private val broadcastId: String?,
    isShowingGifts: Boolean,
    private val isBroadcasting: Boolean,
    private val isOnEndScreen: Boolean,
    private val isBouncer: Boolean
) : StoredFragmentPagerAdapter(fm) {

    /**
     * With a broadcast id, positions are stream 0, week 1 and all 2; without one the stream page
     * is -1, which no pager position matches, and week and all shift to 0 and 1.
     */
    val streamPosition = if (broadcastId.isNullOrEmpty()) -1 else 0
    val weekPosition = streamPosition + 1
    val allPosition = weekPosition + 1
    /**
     * Example: with a broadcast id and withAllTime, count is 1 + 2 = 3; without the id and without
     * withAllTime it is 1 + 0 = 1. On the end screen, or when gifts aren't shown, only position 0
     * exists, which is the stream page when there is a broadcast id and the week page otherwise.
     */
    private val count: Int = if (isOnEndScreen || !isShowingGifts) {
        1
    } else if (withAllTime) {
        1 + allPosition
    } else {
        1 + weekPosition
    }

    // Checks this view first, then each child and its descendants, stopping at the first match.
    private fun View.anyChild(predicate: View.() -> Boolean): Boolean {
        if (predicate()) {
            return true
        }
        if (this !is ViewGroup) {
            return false
        }
        return (0..childCount).any {
            getChildAt(it)?.run { predicate() || anyChild { predicate() } } ?: false
        }
    }

    /**
     * Returns whether nested scrolling was enabled before this call.
     */
    private fun disableNestedScrolling(view: View): Boolean {
        return ViewCompat.isNestedScrollingEnabled(view).also {
            if (it) {
                ViewCompat.setNestedScrollingEnabled(view, false)
            }
        }
    }

    private fun disableNestedScrollingChildren(parent: View) {
        if (parent !is ViewGroup) {
            return
        }
        // The lambda always returns false, so the search never stops early and every visited
        // descendant gets nested scrolling disabled.
        parent.anyChild {
            disableNestedScrolling(this)
            false
        }
    }

    private fun getBottomSheetBehaviorView(parent: ViewGroup): View? {
        // We don't know how many ViewGroups are between bottomsheet and the one we have.
        // Also, we don't know if we are in bottomsheet at all.
        var view: ViewParent? = parent.parent
        // Climbs one ancestor per pass and returns null once a parent is not a ViewGroup, such as
        // at the top of the hierarchy.
        while (true) {
            if (view !is ViewGroup) {
                return null
            }
            // A view laid out by a CoordinatorLayout with a BottomSheetBehavior is the sheet
            // itself; its parent, the coordinator, is what gets returned.
            val foundView = when (val lp = view.layoutParams) {
                is CoordinatorLayout.LayoutParams -> if (lp.behavior is BottomSheetBehavior<*>) view.parent else null
                else -> null
            } as? View
            if (foundView != null) {
                return foundView
            }
            view = view.parent
        }
    }

    private fun setBottomSheetScrollingChild(parent: View): Boolean {
        // Stops at the first RecyclerView found and reports whether one was found.
        return parent.anyChild {
            when (this) {
                is RecyclerView -> {
                    ViewCompat.setNestedScrollingEnabled(this, true)
                    true
                }
                else -> false
            }
        }
    }

    fun createTabView(context: Context, position: Int): SnsStreamFansStatsView {
        // Each page position picks a style attribute, which is resolved in the given context and
        // used to theme the new stats view.
        val attribute = when (position) {
            streamPosition -> R.attr.snsBroadcastDiamondStreamStatsStyle
            weekPosition -> R.attr.snsWeekDiamondStreamStatsStyle
            allPosition -> R.attr.snsLifetimeDiamondStreamStatsStyle
            else -> throw IndexOutOfBoundsException("Position $position is outside count $count")
        }
        val themedContext = SnsTheme.create(
            context,
            SnsTheme.resolveAttribute(context, attribute).resourceId
        )
        return SnsStreamFansStatsView(themedContext)
    }

    override fun getCount(): Int = count

    override fun getItem(position: Int): Fragment {
        return when (position) {
            // streamPosition matches only when broadcastId is non-empty, since otherwise it is -1,
            // so the non-null assertion holds here.
            streamPosition -> BroadcastFansFragment.newInstance(broadcastId!!, isBroadcasting, isOnEndScreen, isBouncer)
            weekPosition -> FansFragment.newInstance("WEEK", userId, followSource, broadcastId)
            allPosition -> FansFragment.newInstance("ALL", userId, followSource, broadcastId)
            else -> throw IndexOutOfBoundsException("Position $position is outside count $count")
        }
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        super.setPrimaryItem(container, position, `object`)
        // Nothing happens when the pager is not inside a bottom sheet.
        getBottomSheetBehaviorView(container)?.let { bottomSheet ->
            disableNestedScrollingChildren(container)
            currentFragment!!.view?.let { fragmentContent ->
                setBottomSheetScrollingChild(fragmentContent)
            }
            // BottomSheetBehavior chooses its scrolling child during layout, so a new layout pass
            // is needed for it to pick up the change.
            bottomSheet.requestLayout()
        }
    }
}
