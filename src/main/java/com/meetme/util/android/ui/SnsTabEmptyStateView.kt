/*
 * Builds the three children in code. init creates the title, message and button, adds them in that
 * order, puts spacing above every child except the first, and starts all three hidden. The three
 * text setters and setStyle all pass a string resource through setTextOrHide. After init,
 * setTextOrHide is the only place where a child's visibility changes.
 */
package com.meetme.util.android.ui

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.StringRes
import io.wondrous.sns.theme.obtainStyledAttribute
import sns.common.ui.R

/**
 * The empty state of a feed tab: a title, a message and an action button, stacked and centred.
 * Texts left unset (0) are hidden.
 */
class SnsTabEmptyStateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private val titleView: TextView
    private val messageView: TextView
    private val button: TextView

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        val res = resources
        val spacing = res.getDimensionPixelSize(R.dimen.sns_tab_empty_view_spacing)
        // Only the top padding is replaced. Left, right and bottom keep the values from attrs or
        // the style.
        setPadding(paddingLeft, res.getDimensionPixelSize(R.dimen.sns_tab_empty_view_padding_top), paddingRight, paddingBottom)

        titleView = TextView(context).apply { gravity = Gravity.CENTER }
        messageView = TextView(context).apply { gravity = Gravity.CENTER }
        button = TextView(context).apply {
            gravity = Gravity.CENTER
            setBackgroundResource(R.drawable.sns_tab_empty_state_btn)
            // The size is given in pixels from getDimension, so the dimension's own unit is not
            // scaled a second time.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.sns_tab_empty_view_button_text_size))
            val horizontal = res.getDimensionPixelSize(R.dimen.sns_tab_empty_view_button_text_padding_left_right)
            val vertical = res.getDimensionPixelSize(R.dimen.sns_tab_empty_view_button_text_padding_top_bottom)
            setPadding(horizontal, vertical, horizontal, vertical)
            isClickable = true
        }
        listOf(titleView, messageView, button).forEachIndexed { index, view ->
            addView(view, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                // The title, at index 0, gets no top margin, so the spacing appears only between
                // the views.
                if (index > 0) topMargin = spacing
            })
            // Each view stays hidden until a non-zero text resource is set for it.
            view.visibility = View.GONE
        }
    }

    fun setTitle(@StringRes titleResId: Int) = setTextOrHide(titleView, titleResId)

    fun setMessage(@StringRes messageResId: Int) = setTextOrHide(messageView, messageResId)

    fun setButtonText(@StringRes textResId: Int) = setTextOrHide(button, textResId)

    /**
     * Applies the title, message and button texts of the style that the theme attribute names;
     * texts the style leaves unset keep their current value.
     */
    fun setStyle(@AttrRes styleAttr: Int) {
        // A non-null id goes through the same setter, so it follows the same show-or-hide rule.
        obtainStyledAttribute(context, styleAttr, R.attr.ev_title)?.let { setTitle(it) }
        obtainStyledAttribute(context, styleAttr, R.attr.ev_message)?.let { setMessage(it) }
        obtainStyledAttribute(context, styleAttr, R.attr.ev_button_text)?.let { setButtonText(it) }
    }

    fun setButtonClickListener(listener: OnClickListener?) {
        button.setOnClickListener(listener)
    }

    private fun setTextOrHide(view: TextView, @StringRes resId: Int) {
        // A resource id of 0 clears the text and sets the view to GONE, so the view takes no space
        // and its top margin no longer counts.
        if (resId == 0) {
            view.text = null
            view.visibility = View.GONE
        } else {
            view.setText(resId)
            view.visibility = View.VISIBLE
        }
    }
}
