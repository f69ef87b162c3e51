/*
 * Shows a compact profile summary with an online indicator, an age-and-location line and a limited
 * number of tag pills. Construction inflates the layout and caches the three child views, and
 * setupUIForProfile then fills them from a Profile. A click listener set on this view is also
 * handed to the tag container, so taps on the pills reach it too.
 */
package io.wondrous.sns.profile.modular.modules.mini.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import io.wondrous.sns.data.model.Profile
import io.wondrous.sns.data.model.asString
import io.wondrous.sns.profile.modular.modules.info.SnsProfileToTagConverter
import io.wondrous.sns.profile.modular.ui.R
import io.wondrous.sns.util.extensions.setVisible

class SnsProfileMiniDetailsLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val maxPillToShow: Int
) :
    LinearLayout(context, attrs, defStyleAttr) {

    private val onlineView: View
    private val basicInfoTextView: TextView
    private val tagsLayout: SnsProfileMiniTagsLayout

    init {
        inflate(context, R.layout.sns_profile_mini_details, this)

        onlineView = findViewById(R.id.sns_profile_mini_details_online_view)
        basicInfoTextView = findViewById(R.id.sns_profile_mini_details_basic_info_text_view)
        tagsLayout = findViewById(R.id.sns_profile_mini_details_container)
    }

    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener(l)
        tagsLayout.setOnClickListener(l)
    }

    fun setupUIForProfile(profile: Profile) {
        onlineView.setVisible(profile.isOnline)

        // The text always starts with the age and gets " ∙ " plus the location only when the
        // location is non-null. For example, 25 with a location gives "25 ∙ <location>", while 25
        // with no location gives "25".
        val basicInfoBuilder = StringBuilder(profile.age.toString())

        profile.location?.let {
            basicInfoBuilder.append(" ∙ ")
            basicInfoBuilder.append(asString(it))
        }

        basicInfoTextView.text = basicInfoBuilder

        // A maxPillToShow of zero or less skips the whole tag step, so tagsLayout keeps whatever
        // state the inflated layout gave it.
        if (maxPillToShow > 0) {
            val tagConverter = SnsProfileToTagConverter(context)
            // take keeps the converter's order. For example, five tags with maxPillToShow 3 keep
            // the first three.
            val visibleTags = tagConverter.getTags(profile).take(maxPillToShow)
            tagsLayout.setTags(visibleTags)
            // Visibility is judged after the cut, so a profile whose converter returns no tags
            // hides the container.
            tagsLayout.setVisible(visibleTags.isNotEmpty())
        }
    }
}
