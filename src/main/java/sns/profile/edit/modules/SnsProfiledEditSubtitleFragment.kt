/*
 * Subtitle header that maps the section keys basicInfo, aboutMe, interests and details to string
 * resources and inflates the subtitle layout. The base class fills that layout with the text.
 */
package sns.profile.edit.modules

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import io.wondrous.sns.theme.SnsTheme
import javax.inject.Inject
import sns.profile.edit.R

internal class SnsProfiledEditSubtitleFragment @Inject constructor(
    override val snsTheme: SnsTheme?
) : SnsProfiledEditHeaderFragment() {

    @StringRes
    private fun keyToResource(key: String): Int {
        // 0 marks an unknown key. It is never a valid resource id, so keyToText turns it into
        // null.
        return when (key) {
            "basicInfo" -> R.string.sns_profile_edit_basic_info
            "aboutMe" -> R.string.sns_profile_edit_about_me
            "interests" -> R.string.sns_profile_edit_interests
            "details" -> R.string.sns_profile_edit_details
            else -> 0
        }
    }

    override fun keyToText(key: String): CharSequence? {
        val resId = keyToResource(key)
        return if (resId == 0) null else getString(resId)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout must hold sns_profile_header_value, which the base class looks up in
        // onViewCreated.
        return inflater.inflate(R.layout.sns_profile_edit_header_subtitle, container, false)
    }
}
