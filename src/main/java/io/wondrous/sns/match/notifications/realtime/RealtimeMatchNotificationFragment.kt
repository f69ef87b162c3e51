/*
 * Each started screen holding this headless fragment subscribes to new-match events and turns each
 * event into a snackbar on the activity's content view. Subscribing on start and disposing on stop
 * limits notifications to the visible screen. The companion keeps at most one instance per
 * fragment manager by tag.
 */
package io.wondrous.sns.match.notifications.realtime

import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.google.android.material.snackbar.Snackbar

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import io.wondrous.sns.match.data.MatchedEvent
import io.wondrous.sns.match.di.MatchComponent
import io.wondrous.sns.services.AndroidServiceLocator

import sns.match.R

import unnamed.addFragment
import unnamed.removeFragmentByTag

/**
 * Headless fragment that, while its screen is started, tells the user of each new match of the
 * match game in a snackbar. It does nothing where the app has no match component.
 */
class RealtimeMatchNotificationFragment : Fragment() {

    /**
     * Non-null only between `onStart` and `onStop`.
     */
    private var matchedEvents: Disposable? = null

    override fun onStart() {
        super.onStart()
        // Without a match component there is no subscription, and `onStop` finds nothing to
        // dispose.
        val component = AndroidServiceLocator.requireSnsLocator(requireContext())
            .findService(MatchComponent::class.java) ?: return
        matchedEvents = component.matchRepository()
            .newMatchedEvents()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::showNotification) { }
    }

    override fun onStop() {
        // Disposing and nulling lets the next start subscribe afresh, with no snackbars while
        // stopped.
        matchedEvents?.dispose()
        matchedEvents = null
        super.onStop()
    }

    private fun showNotification(event: MatchedEvent) {
        // No activity or content view means the event is dropped.
        val content = activity?.findViewById<View>(android.R.id.content) ?: return
        val name = event.match.name
        // A null or blank name gives the bare message; otherwise the name is prefixed, as in "Sam
        // matched with you".
        val text = if (name.isNullOrBlank()) {
            getString(R.string.sns_matched_with_you)
        } else {
            "$name ${getString(R.string.sns_matched_with_you)}"
        }
        Snackbar.make(content, text, Snackbar.LENGTH_LONG).show()
    }

    companion object {
        /** One instance per fragment manager, found by this tag. */
        private const val FRAGMENT_TAG = "sns:fragment:RealtimeMatchNotificationFragment"

        @JvmStatic
        fun addIfMissing(fm: FragmentManager) {
            // Repeated registration does not stack instances.
            if (fm.findFragmentByTag(FRAGMENT_TAG) == null) {
                fm.addFragment(RealtimeMatchNotificationFragment(), FRAGMENT_TAG)
            }
        }

        @JvmStatic
        fun remove(fm: FragmentManager) {
            fm.removeFragmentByTag(FRAGMENT_TAG)
        }
    }
}
