package sns.profile.view.formatter

import android.content.Context
import io.wondrous.sns.data.model.BodyType
import io.wondrous.sns.data.model.Gender

/**
 * Formats a profile's body type for display; some wordings depend on the profile's gender.
 */
interface SnsBodyTypeFormatter {
    fun formatBodyType(context: Context, bodyType: BodyType, gender: Gender?): CharSequence
}
