/*
 * A template for one profile-edit page: an icon, a title and an optional description above a
 * container into which page widgets are inflated. Each resource-id property pushes its value
 * straight into its view when set, and the description hides itself for id 0. The plain set
 * methods forward to these properties, and the @JvmName on each property setter stops its JVM name
 * from clashing with them.
 */
package sns.profile.edit.page.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.core.view.isGone
import androidx.core.view.isVisible
import io.wondrous.sns.util.extensions.inflate
import sns.profile.edit.page.R

open class ProfileEditPageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val iconView: ImageView
    private val titleView: TextView
    private val descView: TextView
    private val moduleContainerView: ViewGroup

    @StringRes
    var titleResId: Int = 0
        @JvmName("setTitleResIdValue") set(value) {
            titleView.setText(value)
        }

    @StringRes
    var descriptionResId: Int = 0
        @JvmName("setDescriptionResIdValue") set(value) {
            field = value
            // Zero means no description: the view becomes gone so it takes no space, and any other
            // id shows the view and fills it with that string.
            if (value == 0) {
                descView.isGone = true
            } else {
                descView.isVisible = true
                descView.setText(value)
            }
        }

    @DrawableRes
    var iconResId: Int = 0
        @JvmName("setIconResIdValue") set(value) {
            iconView.setImageResource(value)
        }

    init {
        inflate(R.layout.sns_profile_edit_page_view, attachToRoot = true)
        iconView = findViewById(R.id.sns_profile_edit_page_icon)
        titleView = findViewById(R.id.sns_profile_edit_page_title)
        descView = findViewById(R.id.sns_profile_edit_page_description)
        moduleContainerView = findViewById(R.id.sns_profile_edit_page_container)
        // The description starts hidden until a non-zero id is set.
        descView.isGone = true
    }

    /** The setter forms of the three properties above, as most pages call them. */
    fun setIconResId(@DrawableRes resId: Int) {
        iconResId = resId
    }

    fun setTitleResId(@StringRes resId: Int) {
        titleResId = resId
    }

    fun setDescriptionResId(@StringRes resId: Int) {
        descriptionResId = resId
    }

    /**
     * Inflates the layout and attaches it to the module container; each call adds one more widget
     * after those added before.
     */
    fun addWidget(@LayoutRes layoutId: Int) {
        moduleContainerView.inflate(layoutId, attachToRoot = true)
    }
}

