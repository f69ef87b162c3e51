package sns.live.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import io.wondrous.sns.SnsImageLoader
import sns.common.ui.R

/**
 * An item of the stream's side menu: an image with a short label under it
 * (sns_side_menu_item). The label shrinks to fit, from 9sp down to 4sp.
 */
open class SideMenuView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    protected val imageView: ImageView

    protected val textView: TextView

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.sns_side_menu_item, this, true)
        imageView = findViewById<ImageView>(R.id.sns_side_menu_img)!!
        textView = findViewById<TextView>(R.id.sns_side_menu_tv)!!
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textView, 4, 9, 1, android.util.TypedValue.COMPLEX_UNIT_SP)
    }

    var text: CharSequence?
        get() = textView.text
        set(value) {
            textView.text = value
        }

    /** Loads the item's image from the url. */
    fun loadImage(imageLoader: SnsImageLoader, url: String?) {
        imageLoader.loadImage(url, imageView)
    }
}
