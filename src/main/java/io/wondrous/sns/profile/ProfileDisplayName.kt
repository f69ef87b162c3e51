/*
 * Sealed base for display-name variants, each rendering itself into text through a Context.
 */
package io.wondrous.sns.profile

import android.content.Context

sealed class ProfileDisplayName {

    abstract fun format(context: Context): CharSequence
}
