/*
 * An overflow-menu icon button with a notification badge drawn over it, built by inflating a
 * layout into this frame in init. Callers set the icon image and show or hide the badge.
 * isBadgeVisible reads the badge's current visibility rather than a stored flag.
 */
package io.wondrous.sns.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton

import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes

import com.meetme.util.android.viewId

import sns.core.R
import sns.experimental.SnsInternal

@SnsInternal
class SnsOverflowMenuButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Both children are found by id inside the layout inflated in init, so they exist only after
     * that inflation.
     */
    private val menuBtn: ImageButton by viewId(R.id.sns_overflow_menu_icon)
    private val badgeNotification: View by viewId(R.id.sns_overflow_menu_badge)

    val isBadgeVisible
        get() = badgeNotification.visibility == View.VISIBLE

    init {
        View.inflate(context, R.layout.sns_broadcast_overflow_menu_btn, this)
    }

    /**
     * GONE rather than INVISIBLE, so isBadgeVisible reports false and the badge takes no layout
     * space.
     */
    fun hideNotificationBadge() {
        badgeNotification.visibility = View.GONE
    }

    fun setImageResource(@DrawableRes resId: Int) {
        menuBtn.setImageResource(resId)
    }

    fun showNotificationBadge() {
        badgeNotification.visibility = View.VISIBLE
    }
}
