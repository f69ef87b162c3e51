/*
 * Provides a rounded chat text box with a send button, a sending spinner and corner radii that
 * change with the line count. The constructor applies a theme style to the context, reads styled
 * attributes for the radii, nested scrolling and the layout, then inflates that layout and wires
 * listeners. Text is sent through the send button or the keyboard's send action; both hide the
 * keyboard and pass the current text to listener.onTextSend. A text watcher reports each change to
 * textChangedListener and recomputes the radius when the line count changes.
 * setShouldSnapToKeyboard and setEnabled adjust the radius, the hint and the send button's
 * activated state afterwards.
 */
package io.wondrous.sns.chat.view

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ProgressBar

import com.meetme.util.android.text.EnableTextWatcher
import com.meetme.util.android.text.TextWatcherAdapter

import io.wondrous.sns.androidx.core.view.focusAndShowKeyboard
import io.wondrous.sns.listeners.OnTextChanged
import io.wondrous.sns.views.RoundedFrameLayout

import sns.chat.view.R

import unnamed.KeyboardUtils

class SnsChatSimpleInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RoundedFrameLayout(
    wrap(context),
    attrs
) {

    companion object {

        /**
         * Serves as the attribute default, so an unset radius attribute reads as -1f and is
         * filtered out in getCornerRadius's line-count branch.
         */
        private const val CORNER_RADIUS_DISABLED = -1f

        private fun wrap(context: Context): Context {
            // With force set to false, attributes that the theme already defines are kept, and the
            // style only fills in missing values.
            context.theme.applyStyle(R.style.SnsChat_SimpleInputView_Chat, false)
            return context
        }
    }

    private val sendViewContainer: View
    private val sendView: View
    private val sendingView: ProgressBar
    private val inputView: EditText
    private var singleLineRadius: Float? = null
    private var multiLineRadius: Float? = null
    private var nestedScrollEnabled: Boolean = false
    private var shouldSnapToKeyboard = false

    var textChangedListener: OnTextChanged? = null
        set(value) {
            // A newly set listener is told the current text right away instead of waiting for the
            // next edit.
            field = value
            value?.onTextChanged(inputView.text.toString())
        }

    var listener: SnsChatInputListener? = null
    /**
     * The getter never returns null despite the nullable type, and setting null leaves the field
     * empty.
     */
    var message: String?
        get() = inputView.text.toString()
        set(value) {
            inputView.setText(value)
        }

    private var enabledHintText: CharSequence

    init {
        val themedAttributeId = R.styleable.SnsChatSimpleInputView
        val themedAttributes = context.obtainStyledAttributes(attrs, themedAttributeId, 0, 0)

        // The dimension is converted to pixels, so a 16dp attribute at density 2 reads as 32f, and
        // an absent one reads as -1f.
        singleLineRadius = themedAttributes
            .getDimensionPixelSize(R.styleable.SnsChatSimpleInputView_singeLineCornerRadius, CORNER_RADIUS_DISABLED.toInt())
            .toFloat()
        multiLineRadius = themedAttributes
            .getDimensionPixelSize(R.styleable.SnsChatSimpleInputView_multiLineCornerRadius, CORNER_RADIUS_DISABLED.toInt())
            .toFloat()
        nestedScrollEnabled = themedAttributes.getBoolean(R.styleable.SnsChatSimpleInputView_nestedScrollingEnabled, false)
        // The android:layout attribute can replace the inflated layout; without it the default
        // simple input layout is used.
        val viewLayoutId = themedAttributes.getResourceId(R.styleable.SnsChatSimpleInputView_android_layout,
            R.layout.sns_chat_simple_input_view)
        View.inflate(wrap(context), viewLayoutId, this)

        themedAttributes.recycle()
        // Being clickable makes this view consume touches on its own area, so they do not reach
        // views behind it.
        isClickable = true

        sendViewContainer = findViewById(R.id.sns_chat_input_send_container)

        sendView = findViewById<View>(R.id.sns_chat_input_send)
        sendView.apply {
            setOnClickListener {
                KeyboardUtils.hide(it)
                listener?.onTextSend(inputView.text.toString())
            }
            // The activated state mirrors isEnabled here, and setEnabled keeps the two in sync
            // afterwards.
            isActivated = this@SnsChatSimpleInputView.isEnabled
        }

        sendingView = findViewById(R.id.sns_chat_input_sending)

        val input = findViewById<EditText>(R.id.sns_chat_input_text)
        if (nestedScrollEnabled) {
            // While a finger is down, the parent is asked not to intercept, so the EditText can
            // scroll its own text inside a scrolling parent. ACTION_UP releases that request, and
            // returning false still lets the EditText handle the touch.
            input.setOnTouchListener { view, event ->
                view.parent.requestDisallowInterceptTouchEvent(true)
                if ((event.action and MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    view.parent.requestDisallowInterceptTouchEvent(false)
                }
                false
            }
        }
        input.addTextChangedListener(EnableTextWatcher(sendView))

        input.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                KeyboardUtils.hide(v)
                listener?.onTextSend(input.text.toString())
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        input.addTextChangedListener(object : TextWatcherAdapter() {
            var oldLineCount = 0

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                super.beforeTextChanged(s, start, count, after)
                // The line count is captured before each edit so afterTextChanged can tell whether
                // wrapping changed, for example going from 1 to 2 lines.
                oldLineCount = input.lineCount
            }

            override fun afterTextChanged(s: Editable) {
                textChangedListener?.onTextChanged(s.toString())

                if (oldLineCount != input.lineCount) {
                    // A null radius means nothing is configured for this case, so the current
                    // radius is left as it is.
                    getCornerRadius(input.lineCount)?.let { radius -> setRadius(radius) }
                }
            }
        })
        // update single vs multi line radius for initial text, if any
        input.text = input.text
        // Saved so that setEnabled(true) can restore it after the disabled hint has been shown.
        this.enabledHintText = input.hint

        inputView = input
    }

    fun blinkCursor() {
        // Posting defers the focus request until the view's queued work, such as a pending layout,
        // has run.
        inputView.post {
            inputView.requestFocus()
            inputView.isCursorVisible = true
        }
    }

    fun clear() {
        // Clearing the text fires the watchers, so textChangedListener receives an empty string.
        inputView.text = null
        inputView.clearFocus()
    }

    fun enableSendButton(enable: Boolean) {
        sendViewContainer.visibility = if (enable) View.VISIBLE else View.GONE
    }

    /**
     * In snap mode this returns -1f directly, without the positive check. Otherwise a line count
     * of 1 picks singleLineRadius, and any other count, 0 included, picks multiLineRadius.
     * Non-positive values become null, so a 24f single-line radius gives 24f, while an unset
     * multi-line radius gives null.
     */
    internal fun getCornerRadius(lineCount: Int) = when {
        shouldSnapToKeyboard ->
            CORNER_RADIUS_DISABLED
        else ->
            when (lineCount) {
                1 ->
                    singleLineRadius
                else ->
                    multiLineRadius
            }?.takeIf { it > 0 }
    }

    fun hideKeyboard() {
        KeyboardUtils.hide(inputView)
    }

    fun requestKeyboardWithFocus() {
        inputView.focusAndShowKeyboard()
    }

    fun sending(isSending: Boolean) {
        // Exactly one of the spinner and the send button is visible at any time.
        sendingView.visibility = if (isSending) View.VISIBLE else View.GONE
        sendView.visibility = if (isSending) View.GONE else View.VISIBLE
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        inputView.isEnabled = enabled
        sendView.isActivated = enabled
        if (enabled) {
            inputView.hint = enabledHintText
        } else {
            // The enabled hint stays stored in enabledHintText while the disabled hint is shown.
            inputView.hint = context.getString(R.string.sns_send_chat_hint_disabled)
        }
    }

    fun setHint(hint: String) {
        // Also stored so that re-enabling after setEnabled(false) brings back this hint rather
        // than the constructor's hint.
        enabledHintText = hint
        inputView.hint = hint
    }

    fun setMaxLength(maxLength: Int) {
        // Replaces every input filter on the field with this single length limit.
        inputView.filters = arrayOf(InputFilter.LengthFilter(maxLength))
    }

    fun setShouldSnapToKeyboard(snap: Boolean) {
        shouldSnapToKeyboard = snap
        // A null radius resets to the layout's default, and any other value, including snap mode's
        // -1f, is passed to setRadius.
        when (val radius = getCornerRadius(inputView.lineCount)) {
            null ->
                resetRadius()
            else ->
                setRadius(radius)
        }
    }
}
