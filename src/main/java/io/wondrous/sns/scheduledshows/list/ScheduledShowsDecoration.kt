/*
 * Draws sticky date headers over the scheduled show list, and shows a bell in a header when the
 * callback says the user attends the show at that header's child position. inflateHeaderView must
 * run before bindHeader, since it assigns the lateinit icon. Each inflation replaces the icon
 * reference.
 */
package io.wondrous.sns.scheduledshows.list

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import sns.core.R

import unnamed.HeaderItemDecoration
import unnamed.StickyHeaderDecoration

class ScheduledShowsDecoration(
    headerHeight: Int,
    sticky: Boolean,
    private val callback: Callback
) : StickyHeaderDecoration(headerHeight, sticky, callback, R.layout.sns_scheduled_shows_item_date, R.id.sns_scheduled_show_item_date) {

    /**
     * Reading this before inflateHeaderView has run throws UninitializedPropertyAccessException.
     */
    private lateinit var attendingIcon: View

    /**
     * The list's sections, and whether the user attends the show at a position.
     */
    interface Callback : HeaderItemDecoration.SectionCallback {
        fun isAttending(position: Int): Boolean
    }

    override fun bindHeader(title: CharSequence, child: View, headerView: View, recyclerView: RecyclerView) {
        super.bindHeader(title, child, headerView, recyclerView)
        attendingIcon.visibility = when (callback.isAttending(recyclerView.getChildAdapterPosition(child))) {
            true -> View.VISIBLE
            else -> View.GONE
        }
    }

    override fun inflateHeaderView(parent: RecyclerView): View {
        val header = super.inflateHeaderView(parent)
        attendingIcon = header.findViewById(R.id.sns_scheduled_show_item_date_bell)
        return header
    }
}
