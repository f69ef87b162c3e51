/*
 * Wraps a ScrollingPagerIndicator in a FrameLayout so that it can be styled through this view's
 * own attributes and attached to a ViewPager2. The constructor passes the same attrs and default
 * style attribute both to the inner indicator and to the attribute lookup. If the active or
 * inactive colour attributes are set, they override the indicator's selected and unselected dot
 * colours. The attach methods forward straight to the inner indicator.
 */
package sns.pager.indicator

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.StyleableRes
import androidx.viewpager2.widget.ViewPager2
import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator
import sns.common.ui.R
import androidx.appcompat.content.res.AppCompatResources

class SnsPagerIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.snsPagerIndicatorStyle
) : FrameLayout(context, attrs, defStyleAttr) {

    private val indicatorView = ScrollingPagerIndicator(context, attrs, defStyleAttr)

    init {
        // R.style.Widget_SnsPagerIndicatorStyle supplies values that neither attrs nor the theme's
        // snsPagerIndicatorStyle provide.
        val a = context.obtainStyledAttributes(
            attrs,
            R.styleable.SnsPagerIndicatorView,
            defStyleAttr,
            R.style.Widget_SnsPagerIndicatorStyle
        )

        a.getColorStateListCompat(R.styleable.SnsPagerIndicatorView_snsPagerIndicatorActiveColor)?.let {
            // Only the default colour of the state list is used, so any other states are dropped.
            indicatorView.setSelectedDotColor(it.defaultColor)
        }

        a.getColorStateListCompat(R.styleable.SnsPagerIndicatorView_snsPagerIndicatorInactiveColor)?.let {
            indicatorView.setDotColor(it.defaultColor)
        }

        // Every read must come before this call, because a recycled TypedArray cannot be read
        // again.
        a.recycle()

        addView(indicatorView)
    }

    private fun TypedArray.getColorStateListCompat(
        @StyleableRes styleableResId: Int
    ): ColorStateList? {
        val resourceId = getResourceId(styleableResId, 0)
        // A missing attribute, or a literal colour that is not a resource reference, reads as 0
        // and gives null, so the indicator keeps its own colour.
        return if (resourceId == 0) {
            null
        } else {
            AppCompatResources.getColorStateList(context, resourceId)
        }
    }

    fun attachToPager(viewPager2: ViewPager2) {
        indicatorView.attachToPager(viewPager2)
    }

    fun attachToPager(viewPager2: ViewPager2, attacher: ScrollingPagerIndicator.PagerAttacher<ViewPager2>) {
        indicatorView.attachToPager(viewPager2, attacher)
    }
}
