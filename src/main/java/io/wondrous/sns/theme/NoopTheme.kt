/*
 * An SnsTheme that does nothing: wrap returns the same context, and apply leaves the activity
 * unchanged.
 */
package io.wondrous.sns.theme

import android.app.Activity
import android.content.Context

object NoopTheme : SnsTheme {
    override fun wrap(context: Context, inflaterFactory: SnsLayoutInflaterFactory?): Context = context
    override fun apply(activity: Activity, overlayStyleRes: Int) = Unit
}
