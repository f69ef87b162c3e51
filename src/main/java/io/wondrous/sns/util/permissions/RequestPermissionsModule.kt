/*
 * Supplies the correlation info stored under the "correlationInfo" fragment argument, or null when
 * the fragment has no arguments or no such entry.
 */
package io.wondrous.sns.util.permissions

import androidx.fragment.app.Fragment
import io.wondrous.sns.data.events.model.SnsEventCorrelationInfo
import kotlin.jvm.JvmStatic

internal object RequestPermissionsModule {

    @JvmStatic
    fun provideCorrelationInfo(fragment: Fragment): SnsEventCorrelationInfo? =
        fragment.arguments?.getParcelable<SnsEventCorrelationInfo>("correlationInfo")
}
