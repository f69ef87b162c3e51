/*
 * A DisableableViewPager whose two removal methods each call ViewHierarchyGuard.check() before
 * passing the child to the superclass.
 */
package io.wondrous.sns.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.Keep
import com.selvetor.widget.DisableableViewPager
import unnamed.ViewHierarchyGuard

class SnsLiveFeedTabsViewPager @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : DisableableViewPager(context, attrs) {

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
