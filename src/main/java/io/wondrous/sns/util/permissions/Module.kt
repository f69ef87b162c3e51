/*
 * Reads optional correlation info from a fragment's arguments bundle.
 */
package io.wondrous.sns.util.permissions

import androidx.fragment.app.Fragment
import io.wondrous.sns.data.events.model.SnsEventCorrelationInfo

private object Module {

    @JvmStatic
    fun provideCorrelationInfo(fragment: Fragment): SnsEventCorrelationInfo? {
        // Returns null when the fragment has no arguments or no "correlationInfo" entry.
        return fragment.arguments?.getParcelable<SnsEventCorrelationInfo>("correlationInfo")
    }
}
