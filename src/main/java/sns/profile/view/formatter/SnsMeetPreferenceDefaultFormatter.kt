/*
 * Maps each MeetPreference constant to a string resource resolved through the given Context; the
 * class is final, so other wording has to come from another SnsMeetPreferenceFormatter.
 */
package sns.profile.view.formatter

import android.content.Context

import io.wondrous.sns.data.model.MeetPreference

import sns.profile.view.R

/**
 * Default formatter for [MeetPreference]
 */
class SnsMeetPreferenceDefaultFormatter : SnsMeetPreferenceFormatter {

    override fun formatMeetPreference(context: Context, meetPreference: MeetPreference): CharSequence =
        context.getString(
            when (meetPreference) {
                MeetPreference.VIRTUAL_DATE -> R.string.sns_profile_meet_virtual
                // Resource names do not mirror the constants: SOCIAL_DISTANCING shows the outdoors
                // text and MEET_IN_PERSON the indoors-mask text.
                MeetPreference.SOCIAL_DISTANCING -> R.string.sns_profile_meet_outdoors
                MeetPreference.MEET_IN_PERSON -> R.string.sns_profile_meet_indoors_mask
                MeetPreference.OPEN_TO_DISCUSSION -> R.string.sns_profile_meet_open_to_discussion
                MeetPreference.NOT_CONCERNED -> R.string.sns_profile_meet_not_concerned
            }
        )
}
