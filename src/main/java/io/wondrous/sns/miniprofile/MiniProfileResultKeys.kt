package io.wondrous.sns.miniprofile

/** Fragment result key sent by [MiniProfileDialogFragment] when it is dismissed. */
const val RESULT_KEY_MINI_PROFILE_DISMISS = "result_key_mini_profile_dismiss"
