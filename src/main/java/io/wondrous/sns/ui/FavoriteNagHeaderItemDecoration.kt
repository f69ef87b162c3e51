/*
 * Draws a nag-card section header over a RecyclerView through SectionHeaderItemDecoration and
 * turns taps on it into callback events. The constructor registers a touch listener on the list at
 * once, and it stays there until removeOnItemTouchListener is called. inflateHeaderView caches the
 * close button, arrow icon and message views, and bindHeader then sets their visibility and text.
 * On ACTION_UP, a hit on the enabled close button calls onDismissed; otherwise a hit anywhere on
 * the header calls onViewClicked, and either case consumes the event.
 */
package io.wondrous.sns.ui

import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import sns.core.R

import unnamed.SectionHeaderItemDecoration

internal class FavoriteNagHeaderItemDecoration(
    private val callback: NagCardCallback,
    private val recyclerView: RecyclerView,
    private val isCloseButtonEnabled: Boolean
) : SectionHeaderItemDecoration(
    recyclerView.resources.getDimensionPixelSize(R.dimen.sns_follower_nag_card_header_height),
    false,
    callback,
    R.layout.sns_notifications_nag,
    R.id.sns_nag_header
) {

    companion object {
        /**
         * Copy versions 2 and 3 get their own title; any other value, such as 0 or 7, falls back
         * to the base title.
         */
        fun getSectionHeaderRes(copyVersion: Int): Int {
            return when (copyVersion) {
                2 -> sns.favorite.res.R.string.sns_push_notifications_nag_card_title_2
                3 -> sns.favorite.res.R.string.sns_push_notifications_nag_card_title_3
                else -> sns.favorite.res.R.string.sns_push_notifications_nag_card_title
            }
        }

        /**
         * Uses the same mapping as the title, so copyVersion 3 picks the _3 message and any
         * unmatched value picks the base one.
         */
        fun getSectionMessageRes(copyVersion: Int): Int {
            return when (copyVersion) {
                2 -> sns.favorite.res.R.string.sns_push_notifications_nag_card_message_2
                3 -> sns.favorite.res.R.string.sns_push_notifications_nag_card_message_3
                else -> sns.favorite.res.R.string.sns_push_notifications_nag_card_message
            }
        }
    }

    /**
     * These are null until inflateHeaderView runs, and isCloseClicked requires closeButton to be
     * set by then.
     */
    private var closeButton: View? = null
    private var arrowIcon: View? = null
    private var nagMessage: TextView? = null

    private val onItemTouchListener: RecyclerView.OnItemTouchListener = object :
        RecyclerView.OnItemTouchListener {

        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
            // no-op
        }

        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
            // no-op
        }

        // Only ACTION_UP is examined, so down and move events reach the list normally, and
        // returning true makes the RecyclerView claim the gesture.
        override fun onInterceptTouchEvent(rv: RecyclerView, event: MotionEvent): Boolean {
            if (event.action == MotionEvent.ACTION_UP) {
                // The close button sits inside the header view, so it is tested first; otherwise a
                // close tap would also match the header rect and count as a view click.
                if (isCloseButtonEnabled && isCloseClicked(event.x.toInt(), event.y.toInt())) {
                    callback.onDismissed()
                    return true
                }
                val rect = Rect()
                mHeaderView.getGlobalVisibleRect(rect)
                // The rect is shifted by the header's translation so the hit area follows where
                // the header is drawn; a translation of -40 moves it up 40 px.
                rect.offset(0, headerTranslationY.toInt())
                if (rect.contains(event.x.toInt(), event.y.toInt())) {
                    callback.onViewClicked()
                    return true
                }
            }
            return false
        }
    }

    init { setupClicks(recyclerView) }

    private fun isCloseClicked(x: Int, y: Int): Boolean {
        // This throws IllegalArgumentException if a close tap is checked before the header has
        // been inflated.
        val closeButton = requireNotNull(closeButton)
        val rect = Rect()
        closeButton.getGlobalVisibleRect(rect)
        rect.offset(0, headerTranslationY.toInt())
        // The test includes every edge, unlike Rect.contains, which excludes the right and bottom
        // edges.
        return x >= rect.left && x <= rect.right && y >= rect.top && y <= rect.bottom
    }

    private fun setupClicks(rv: RecyclerView) {
        rv.addOnItemTouchListener(onItemTouchListener)
    }

    fun removeOnItemTouchListener() {
        recyclerView.removeOnItemTouchListener(onItemTouchListener)
    }

    /**
     * Binds header [child] to [headerView].
     *
     * @param title header's title.
     * @param child header body view (inflated from a `layout` resource provided in the
     * [constructor][FavoriteNagHeaderItemDecoration]).
     * @param headerView header view.
     * @param recyclerView reference [RecyclerView].
     */
    override fun bindHeader(
        title: CharSequence,
        child: View,
        headerView: View,
        recyclerView: RecyclerView
    ) {
        super.bindHeader(title, child, headerView, recyclerView)
        // The close button and arrow icon are mutually exclusive: enabling close shows the button
        // and hides the arrow, and disabling it does the reverse.
        closeButton?.visibility = if (isCloseButtonEnabled) View.VISIBLE else View.GONE
        arrowIcon?.visibility = if (isCloseButtonEnabled) View.GONE else View.VISIBLE
        nagMessage?.text = callback.getSectionMessage()
    }

    override fun inflateHeaderView(parent: RecyclerView): View {
        val view = super.inflateHeaderView(parent)

        closeButton = view.findViewById(R.id.sns_nag_close)
        arrowIcon = view.findViewById(R.id.sns_nag_arrow_icon)
        nagMessage = view.findViewById(R.id.sns_nag_message)

        return view
    }

    interface NagCardCallback : SectionHeaderItemDecoration.SectionCallback {
        /**
         * @return [CharSequence] placed onto header view for this position.
         */
        override fun getSectionHeader(position: Int): CharSequence

        /**
         * @return [CharSequence] placed onto header view body.
         */
        fun getSectionMessage(): CharSequence

        /**
         * @return `true` if view [position] (adapter position) should have it's own header placed
         * and handled, `false` otherwise.
         */
        override fun isHeader(position: Int): Boolean

        /**
         * Called when header is dismissed. Dismissed means that header is clicked by it's
         * close button.
         */
        fun onDismissed()

        /**
         * Called when header view is clicked.
         */
        fun onViewClicked()
    }
}
