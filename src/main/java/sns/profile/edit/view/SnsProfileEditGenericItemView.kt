/*
 * Inflates a shared row layout into this ConstraintLayout and exposes its icon, name, value and
 * arrow children as public fields, so callers fill a generic profile-edit row directly.
 */
package sns.profile.edit.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import sns.profile.edit.R

class SnsProfileEditGenericItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    val iconView: ImageView
    val nameView: TextView
    val valueView: TextView
    val arrowView: ImageView

    init {
        // Must run before the lookups below: inflate attaches the layout's children to this view,
        // and findViewById then searches them.
        View.inflate(context, R.layout.sns_profile_edit_generic_item, this)

        iconView = findViewById(R.id.sns_profile_edit_item_icon)
        nameView = findViewById(R.id.sns_profile_edit_item_name)
        valueView = findViewById(R.id.sns_profile_edit_item_value)
        arrowView = findViewById(R.id.sns_profile_edit_item_arrow)
    }
}
