/*
 * Maps the short tag names of framework widgets met during layout inflation onto the builders
 * inherited from the Material components inflater, and swaps the AndroidX CardView tag for a
 * MaterialCardView. Both onCreateView overloads end in the same lookup, so the parent view never
 * changes the result. Any other name yields null, which leaves that tag to the rest of the
 * inflation chain.
 */
package io.wondrous.sns.theme.material.internal

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.cardview.widget.CardView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.theme.MaterialComponentsViewInflater

class MaterialFactory2 : MaterialComponentsViewInflater(), LayoutInflater.Factory2 {

    /**
     * The parentless form forwards with a null parent to the overload below.
     */
    override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? {
        return onCreateView(null, name, context, attrs)
    }

    override fun onCreateView(
        parent: View?,
        name: String,
        context: Context,
        attrs: AttributeSet
    ): View? {
        // Matching is on the exact tag text, so a qualified name such as android.widget.TextView
        // falls through to null.
        return when (name) {
            "TextView" -> createTextView(context, attrs)
            "ImageView" -> createImageView(context, attrs)
            "Button" -> createButton(context, attrs)
            "EditText" -> createEditText(context, attrs)
            "Spinner" -> createSpinner(context, attrs)
            "ImageButton" -> createImageButton(context, attrs)
            "CheckBox" -> createCheckBox(context, attrs)
            "RadioButton" -> createRadioButton(context, attrs)
            "CheckedTextView" -> createCheckedTextView(context, attrs)
            "AutoCompleteTextView" -> createAutoCompleteTextView(context, attrs)
            "MultiAutoCompleteTextView" -> createMultiAutoCompleteTextView(context, attrs)
            "RatingBar" -> createRatingBar(context, attrs)
            "SeekBar" -> createSeekBar(context, attrs)
            "ToggleButton" -> createToggleButton(context, attrs)
            "androidx.cardview.widget.CardView" -> createCardView(context, attrs)
            else -> null
        }
    }

    protected fun createCardView(context: Context, attrs: AttributeSet): CardView = MaterialCardView(context, attrs)

}
