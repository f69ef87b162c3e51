/*
 * Supplies the overlay config and attaches or detaches the overlay for an activity.
 */
package io.wondrous.sns.overlays

import androidx.fragment.app.FragmentActivity

interface OverlayService {

    fun config(): OverlayConfig

    fun register(activity: FragmentActivity)

    fun unregister(activity: FragmentActivity)
}
