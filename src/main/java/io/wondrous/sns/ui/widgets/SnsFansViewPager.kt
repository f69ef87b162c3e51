/*
 * A ViewPager whose removeView and removeViewInLayout first call ViewHierarchyGuard.check(), then
 * remove the child as usual.
 */
package io.wondrous.sns.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.Keep
import androidx.viewpager.widget.ViewPager
import unnamed.ViewHierarchyGuard

class SnsFansViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    @Keep
    override fun removeView(view: View?) {
        ViewHierarchyGuard.check()
        super.removeView(view)
    }

    @Keep
    override fun removeViewInLayout(view: View?) {
        ViewHierarchyGuard.check()
        super.removeViewInLayout(view)
    }
}
