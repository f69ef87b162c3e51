/*
 * Inflates one menu item, made of a checkable icon and a label, and turns its checked-state
 * changes into onItemClicked calls. A tap anywhere on the root flips the icon's checked state, and
 * the checked-change listener then forwards the new state. setItemClickListener must be called
 * before any state change, since the listener is lateinit.
 */
package io.wondrous.sns.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import io.wondrous.sns.core.R
import io.wondrous.sns.views.CompoundImageButton

class MagicMenuItemHolder(parent: ViewGroup) {

    /**
     * Inflated without a parent, so the owning view adds root itself.
     */
    val root: LinearLayout = LayoutInflater
        .from(parent.context)
        .inflate(R.layout.sns_magic_menu_item, null) as LinearLayout

    private val iconImage: CompoundImageButton by lazy { root.findViewById<CompoundImageButton>(R.id.sns_magic_menu_icon) }
    private val textView: TextView by lazy { root.findViewById<TextView>(R.id.sns_magic_menu_text) }

    private lateinit var listener: OnItemClickListener

    fun populateView(
        @DrawableRes img: Int,
        @StringRes title: Int,
        isChecked: Boolean = false
    ) {
        iconImage.setImageResource(img)
        textView.setText(title)
        // On the first call no change listener is attached yet when this checked state is set.
        iconImage.setChecked(isChecked)

        iconImage.setOnCheckedChangeListener(object : CompoundImageButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundImageButton?, isChecked: Boolean) {
                // Throws if setItemClickListener has not been called, because listener is
                // lateinit.
                listener.onItemClicked(isChecked)
            }
        })

        root.setOnClickListener {
            // The click only toggles the state; the notification comes through the checked-change
            // listener above.
            iconImage.isChecked = !iconImage.isChecked
        }
    }

    fun setItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    interface OnItemClickListener {
        fun onItemClicked(isSelected: Boolean)
    }
}
