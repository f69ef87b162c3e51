/*
 * Relays lifecycle callbacks from an activity or fragment to a LiveBroadcastActivityHelper.
 * onCreate finds the hosting AppCompatActivity and hands it to the helper before setContentView is
 * called, while onDestroy releases the helper and then detaches the observer.
 */
package io.wondrous.sns

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

internal class LiveBroadcastLifecycleObserver(
    private val helper: LiveBroadcastActivityHelper
) : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {
        // A fragment owner maps to its host activity; requireActivity throws if the fragment is
        // unattached, and the cast fails for a host that is not an AppCompatActivity.
        val activity = when (owner) {
            is AppCompatActivity -> owner
            is Fragment -> owner.requireActivity() as AppCompatActivity
            else -> throw IllegalArgumentException("Could not find AppCompatActivity from lifecycle owner: $owner")
        }
        helper.onCreate(activity)
        helper.setContentView()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        helper.onDestroy()
        owner.lifecycle.removeObserver(this)
    }

    override fun onPause(owner: LifecycleOwner) = helper.onPause()

    override fun onResume(owner: LifecycleOwner) = helper.onResume()

    override fun onStart(owner: LifecycleOwner) = helper.onStart()

    override fun onStop(owner: LifecycleOwner) = helper.onStop()
}
