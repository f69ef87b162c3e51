@file:JvmName("PendingIntentsExt")

package sns.android.app

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle

/**
 * [PendingIntents.getActivity] as a plain function: the flags get the mutability flag the platform
 * requires where the caller gives none.
 */
fun getActivity(
    context: Context,
    requestCode: Int,
    intent: Intent,
    flags: Int,
    options: Bundle? = null,
): PendingIntent = PendingIntents.getActivity(context, requestCode, intent, flags, options)
