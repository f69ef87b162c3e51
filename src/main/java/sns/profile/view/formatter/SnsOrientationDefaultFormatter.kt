/*
 * Resolves an Orientation into localized display text: a when expression picks one string resource
 * per constant and Context.getString loads it. The class is open, so a subclass can override
 * formatOrientation.
 */
package sns.profile.view.formatter

import android.content.Context

import io.wondrous.sns.data.model.Orientation

import sns.profile.view.R

/**
 * Default formatter for [Orientation]
 */
open class SnsOrientationDefaultFormatter : SnsOrientationFormatter {

    override fun formatOrientation(context: Context, orientation: Orientation): CharSequence {
        // Because the when is used as a value, it must cover every Orientation constant; a new
        // constant fails to compile until it is mapped here.
        return context.getString(
            when (orientation) {
                // NOT_SPECIFIED reuses the generic prefer-not-to-say text.
                Orientation.NOT_SPECIFIED -> R.string.sns_profile_edit_prefer_not_to_say
                Orientation.STRAIGHT -> R.string.sns_profile_orientation_straight
                Orientation.GAY -> R.string.sns_profile_orientation_gay
                Orientation.BISEXUAL -> R.string.sns_profile_orientation_bisexual
                Orientation.LESBIAN -> R.string.sns_profile_orientation_lesbian
                Orientation.ASEXUAL -> R.string.sns_profile_orientation_asexual
                Orientation.DEMISEXUAL -> R.string.sns_profile_orientation_demisexual
                Orientation.PANSEXUAL -> R.string.sns_profile_orientation_pansexual
                Orientation.QUEER -> R.string.sns_profile_orientation_queer
                Orientation.QUESTIONING -> R.string.sns_profile_orientation_questioning
            }
        )
    }
}
