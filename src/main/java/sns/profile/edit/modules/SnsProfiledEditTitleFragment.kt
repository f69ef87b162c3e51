/*
 * Title header that only recognises the key "edit" and maps it to the edit title string. Any other
 * key yields null text, so the base class hides the view.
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

internal class SnsProfiledEditTitleFragment @Inject constructor(
    override val snsTheme: SnsTheme?
) : SnsProfiledEditHeaderFragment() {

    @StringRes
    private fun keyToResource(key: String): Int {
        // For example, "basicInfo" gives 0 here, then null from keyToText, and the title is
        // hidden.
        return if (key == "edit") R.string.sns_profile_edit_title else 0
    }

    override fun keyToText(key: String): CharSequence? {
        val resId = keyToResource(key)
        return if (resId == 0) null else getString(resId)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout must contain sns_profile_header_value for the base class.
        return inflater.inflate(R.layout.sns_profile_edit_header_title, container, false)
    }
}
