/*
 * Reads the is_broadcaster extra from an Intent, false when it is absent.
 */
package io.wondrous.sns.broadcast

import android.content.Intent

internal fun Intent.isBroadcasting(): Boolean {
    return getBooleanExtra("is_broadcaster", false)
}
