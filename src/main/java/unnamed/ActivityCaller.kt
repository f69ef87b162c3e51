package unnamed

import androidx.activity.result.ActivityResultCaller

/** What can start an activity for its result: an activity or a fragment. */
typealias ActivityCaller = ActivityResultCaller
