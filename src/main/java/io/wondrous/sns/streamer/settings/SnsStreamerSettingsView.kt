package io.wondrous.sns.streamer.settings

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.SwitchCompat

/**
 * One on/off row of the streamer settings sheet. A tap on the switch flips it first and then
 * tells the listener, which reads the chosen state from [isChecked]. The switch shows the row's
 * android:text, which names what it turns on.
 */
class SnsStreamerSettingsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    interface OnSwitcherClickListener {
        fun onClick(v: SnsStreamerSettingsView)
    }

    private val switcher = SwitchCompat(context).also {
        val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text))
        it.text = a.getText(0)
        a.recycle()
        addView(it, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    private var listener: OnSwitcherClickListener? = null

    var isChecked: Boolean
        get() = switcher.isChecked
        set(value) {
            switcher.isChecked = value
        }

    init {
        switcher.setOnClickListener { listener?.onClick(this) }
    }

    fun setOnSwitcherClickListener(listener: OnSwitcherClickListener?) {
        this.listener = listener
    }
}
