package com.sourcepoint.cmplibrary

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.sourcepoint.cmplibrary.exception.CampaignType
import com.sourcepoint.cmplibrary.model.exposed.SpConfig
import com.sourcepoint.cmplibrary.util.userConsents

/**
 * Runs the consent flow of the campaigns in [config] for [activity], reporting to [client].
 *
 * The consent messages come from the consent provider's message service, which is not part of
 * this build: loading a message or the privacy manager reports an error to the client and then
 * finishes the flow with the consents stored on the device, as the library does when no message
 * can be loaded. Views handed to [showView] are laid over the activity's content.
 */
class SpConsentLib internal constructor(
    private val activity: Activity,
    private val client: SpClient,
    private val config: SpConfig
) {
    private val mainHandler = android.os.Handler(android.os.Looper.getMainLooper())

    /** Loads and shows the message of each campaign in the config. */
    fun loadMessage() {
        finishWithoutMessage("no consent message service available for account ${config.accountId}")
    }

    /** Opens the privacy manager [pmId] of the campaign, where the user can change their choices. */
    fun loadPrivacyManager(pmId: String, campaignType: CampaignType) {
        finishWithoutMessage("no privacy manager service available for $campaignType ($pmId)")
    }

    fun showView(view: View) {
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        if (view.parent == null) {
            content.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
    }

    fun removeView(view: View) {
        (view.parent as? ViewGroup)?.removeView(view)
    }

    fun dispose() {
        mainHandler.removeCallbacksAndMessages(null)
    }

    private fun finishWithoutMessage(reason: String) {
        mainHandler.post {
            client.onError(IllegalStateException(reason))
            client.onSpFinished(userConsents(activity))
        }
    }
}
