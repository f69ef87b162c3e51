/*
 * Shows one intro benefit row, with an icon beside a title and a subtitle, all set from XML
 * attributes. The init block inflates the row layout into this LinearLayout, finds the three child
 * views, and then fills them from the styled attributes.
 */
package sns.live.subs.intro

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import sns.live.subs.R

class StreamerSubIntroBenefitView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val iconView: ImageView
    private val titleView: TextView
    private val subtitleView: TextView

    init {
        // Inflation has to come first because the findViewById lookups below search the children
        // it adds.
        View.inflate(getContext(), R.layout.sns_streamer_subs_intro_benefit_view, this)
        orientation = HORIZONTAL

        iconView = findViewById(R.id.sns_streamer_subs_intro_benefit_view_icon)
        titleView = findViewById(R.id.sns_streamer_subs_intro_benefit_view_title)
        subtitleView = findViewById(R.id.sns_streamer_subs_intro_benefit_view_subtitle)

        // An attribute that is not set gives null, which leaves the icon empty and that text
        // blank.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.StreamerSubIntroBenefitView, defStyleAttr, defStyleRes)

        iconView.setImageDrawable(typedArray.getDrawable(R.styleable.StreamerSubIntroBenefitView_sns_icon))
        titleView.text = typedArray.getString(R.styleable.StreamerSubIntroBenefitView_sns_title)
        subtitleView.text = typedArray.getString(R.styleable.StreamerSubIntroBenefitView_sns_subtitle)

        // The attributes are read only once, during construction, so the array is released right
        // after use.
        typedArray.recycle()
    }
}
