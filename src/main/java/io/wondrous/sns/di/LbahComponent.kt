/*
 * Declares member injection for LiveBroadcastActivityHelperKt, filling in its injectable members.
 */
package io.wondrous.sns.di

import io.wondrous.sns.LiveBroadcastActivityHelperKt

interface LbahComponent {

    fun inject(activityHelper: LiveBroadcastActivityHelperKt)
}
