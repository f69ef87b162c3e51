/*
 * A card view that inflates its own layout into a vertical LinearLayout and reads its tint,
 * background image, placeholder colour and info text once, at construction, from SnsPaydayCard
 * styled attributes. At runtime callers set the value with setValueText, then choose which group
 * is shown with showLoading or showPayday.
 */
package sns.live.subs.payday

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Group
import sns.live.subs.R

class PaydayCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val cardView: CardView
    private val backgroundImage: ImageView
    private val loadingState: Group
    private val textState: Group
    private val valueText: TextView
    private val infoText: TextView

    init {
        // The layout must be inflated before the findViewById lookups below, because every view
        // field is assigned from a child of this layout.
        View.inflate(context, R.layout.sns_streamer_subs_payday_card_view, this)

        orientation = VERTICAL

        cardView = findViewById(R.id.sns_card)
        backgroundImage = findViewById(R.id.sns_background_image)
        loadingState = findViewById(R.id.sns_loading_state)
        textState = findViewById(R.id.sns_text_state)
        valueText = findViewById(R.id.sns_value)
        infoText = findViewById(R.id.sns_info_text)

        context.obtainStyledAttributes(
            attrs,
            R.styleable.SnsPaydayCard,
            defStyleAttr,
            defStyleRes
        ).apply {
            // If the tint attribute is missing, the colour falls back to 0, which Android treats
            // as fully transparent.
            cardView.backgroundTintList = ColorStateList.valueOf(
                getColor(R.styleable.SnsPaydayCard_sns_background_tint, 0)
            )
            backgroundImage.setImageDrawable(getDrawable(R.styleable.SnsPaydayCard_sns_background_image))

            val loadingColor = getColor(
                R.styleable.SnsPaydayCard_sns_background_loading,
                0
            )
            // Both placeholder bars share one colour, which also falls back to 0 when the
            // attribute is unset.
            findViewById<View>(R.id.sns_loading_top).setBackgroundColor(loadingColor)
            findViewById<View>(R.id.sns_loading_bottom).setBackgroundColor(loadingColor)

            infoText.text = getString(R.styleable.SnsPaydayCard_sns_info_text)
            // recycle gives the TypedArray back, so no attribute may be read after this call.
            recycle()
        }
    }

    fun setValueText(value: String) {
        valueText.text = value
    }

    fun showLoading() {
        // INVISIBLE keeps the space of the text group, so the card keeps its size while it loads.
        // showPayday removes the loading group with GONE instead.
        textState.visibility = View.INVISIBLE
        loadingState.visibility = View.VISIBLE
    }

    fun showPayday() {
        textState.visibility = View.VISIBLE
        loadingState.visibility = View.GONE
    }
}
