package com.belranix.android.di.tmgmatch

import androidx.fragment.app.FragmentActivity

import com.belranix.android.activities.Chats
import com.belranix.android.activities.MeActivity2
import com.belranix.android.activities.MeetPeople
import com.belranix.android.activities.ProfileActivity

import io.wondrous.sns.overlays.OverlayConfig

/**
 * The match game's realtime notifications ("it's a match") show over the app's main screens:
 * browsing, the chat list, the own and other users' profiles.
 */
class BelranixMatchNotificationOverlayConfig : OverlayConfig {

    override fun shouldShowForActivity(activity: FragmentActivity): Boolean =
        activity is MeetPeople || activity is Chats || activity is MeActivity2 || activity is ProfileActivity
}
