package io.wondrous.sns.views

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.R
import androidx.appcompat.widget.AppCompatButton
import io.wondrous.sns.views.delegates.ViewDelegate
import io.wondrous.sns.views.delegates.createRoundViewDelegate

/**
 * A button whose content is clipped to rounded corners.
 */
class RoundedButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.buttonStyle
) : AppCompatButton(context, attrs, defStyleAttr) {

    /**
     * Becomes a noop delegate when no cornerRadius attribute is set.
     */
    private val clipDelegate: ViewDelegate

    init {
        val array = context.obtainStyledAttributes(attrs, sns.common.ui.R.styleable.RoundedButton)
        // A missing attribute gives -1, which selects the noop delegate. An explicit 0 still
        // creates the round delegate.
        val cornerRadius = array.getDimensionPixelSize(sns.common.ui.R.styleable.RoundedButton_cornerRadius, -1).toFloat()
        array.recycle()

        clipDelegate = if (cornerRadius >= 0) createRoundViewDelegate(cornerRadius) else ViewDelegate.noop
    }

    override fun dispatchDraw(canvas: Canvas) {
        // Delegate hooks wrap both the children's drawing here and the view's own drawing in draw.
        // Each pre call comes before super and each post call comes after.
        clipDelegate.dispatchPreDraw(canvas)
        super.dispatchDraw(canvas)
        clipDelegate.dispatchPostDraw(canvas)
    }

    override fun draw(canvas: Canvas) {
        clipDelegate.preDraw(canvas)
        super.draw(canvas)
        clipDelegate.postDraw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Forwarded so that the delegate's clip can follow the new size.
        clipDelegate.onSizeChanged(w, h, oldw, oldh)
    }
}
