package com.belranix.android.live

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

import com.flurv.android.R
import com.meetme.util.androidx.fragment.findOrAdd

import io.wondrous.sns.feed2.LiveFeedTabsFragment

/**
 * The live tab's content: the live feed's screen ([LiveFeedTabsFragment]: the feed's tabs, which open on the tab
 * the activity's intent names) in its container. The feed adds its own navigation fragment (starting a broadcast,
 * the filters, the tools, the announcements' destinations); a second one would act on each event twice.
 */
class LiveTabHostFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_live_tab_host, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On recreation the feed is found in its container, so it is added once.
        findOrAdd(R.id.live_tab_feed) { LiveFeedTabsFragment() }
    }

    /**
     * The tab is shown to the user: the feed is told so once its view is on screen (the feed's
     * user-visible lifecycle, which its popups such as the live bonus wait for, starts only then).
     */
    @Suppress("DEPRECATION")
    override fun onResume() {
        super.onResume()
        view?.post { childFragmentManager.findFragmentById(R.id.live_tab_feed)?.userVisibleHint = true }
    }
}
