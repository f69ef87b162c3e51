/*
 * A PopupWindow that shows a given view full screen over a tinted background. The popup is
 * focusable and can be dismissed by touches outside it. The soft keyboard starts hidden and
 * resizes the window when shown. setBackgroundColor and show return the popup, so calls can be
 * chained.
 */
package io.wondrous.sns.views

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.annotation.ColorRes
import sns.common.ui.R
import androidx.core.content.res.ResourcesCompat

class SnsFullScreenPopup(view: View) :
    PopupWindow(view.context) {

    /**
     * Must be declared before init, because init calls setBackgroundColor, which reads this field,
     * and Kotlin runs initializers in declaration order.
     */
    private val context: Context = view.context

    init {
        this.width = ViewGroup.LayoutParams.MATCH_PARENT
        this.height = ViewGroup.LayoutParams.MATCH_PARENT
        this.contentView = view
        this.isOutsideTouchable = true
        this.isFocusable = true
        this.animationStyle = R.style.SnsFullscreenAnimation
        setBackgroundColor(com.meetme.util.android.R.color.black_80a)
        this.softInputMode =
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
    }

    fun setBackgroundColor(@ColorRes colorResId: Int): SnsFullScreenPopup {
        val color = ResourcesCompat.getColor(
            context.resources,
            colorResId,
            context.theme
        )
        this.setBackgroundDrawable(ColorDrawable(color))
        return this
    }

    fun show(anchorView: View): SnsFullScreenPopup {
        // anchorView only selects the window to show in; FILL gravity at 0,0 with MATCH_PARENT
        // size covers that window.
        showAtLocation(anchorView, Gravity.FILL, 0, 0)
        return this
    }

}
