/*
 * A DisableableViewPager that calls ViewHierarchyGuard.check() before each child removal and can
 * jump to a page through reflection.
 */
package io.wondrous.sns.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.Keep
import androidx.viewpager.widget.ViewPager
import com.selvetor.widget.DisableableViewPager
import unnamed.ViewHierarchyGuard

class SnsBroadcastsViewPager @JvmOverloads constructor(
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

    fun scrollToItem(position: Int) {
        try {
            // Looks up ViewPager's declared method "s" taking (int, boolean, int, boolean) and
            // calls it with position, true, 0 and false. Any exception from the lookup or the call
            // is caught and ignored, so on failure the pager does not move.
            val declaredMethod = ViewPager::class.java.getDeclaredMethod("s", *arrayOf<Class<*>>(Integer.TYPE, java.lang.Boolean.TYPE, Integer.TYPE, java.lang.Boolean.TYPE))
            declaredMethod.isAccessible = true
            declaredMethod.invoke(this, *arrayOf<Any>(Integer.valueOf(position), java.lang.Boolean.valueOf(true), Integer.valueOf(0), java.lang.Boolean.valueOf(false)))
        } catch (ex: Exception) {

        }
    }
}
