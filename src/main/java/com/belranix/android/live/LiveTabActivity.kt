package com.belranix.android.live

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.belranix.android.activities.BaseFeatureActivity
import com.belranix.android.widgets.bottomnavbar.MainTabs
import com.meetme.util.androidx.fragment.findOrAdd

import io.wondrous.sns.data.model.feed.LiveFeedTab
import io.wondrous.sns.feed2.LiveFeedTabsFragment

import unnamed.MainTabsFeature

/**
 * The LIVE main tab's screen ([LiveTabHostFragment]). Its intent names the live feed's tab to open
 * under [LiveFeedTabsFragment.EXTRA_STARTING_TAB], where the feed reads it from its activity.
 */
class LiveTabActivity : BaseFeatureActivity() {

    override fun initActivityFeatures() {
        super.initActivityFeatures()
        addActivityFeature(MainTabsFeature(MainTabs.LIVE))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findOrAdd(android.R.id.content) { LiveTabHostFragment() }
    }

    /** The live feed is a main tab: back from it leaves the app. */
    override fun isActivityLastInBackstack(): Boolean = true

    companion object {
        /** The live tab on the given feed tab, as a main tab's intent (a task of its own, on top of it). */
        @JvmStatic
        fun createIntent(context: Context, tab: LiveFeedTab): Intent =
            Intent(context, LiveTabActivity::class.java)
                .putExtra(LiveFeedTabsFragment.EXTRA_STARTING_TAB, tab)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
    }
}
