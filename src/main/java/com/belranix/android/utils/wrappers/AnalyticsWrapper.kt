/*
 * Maps each listener or purchase-tracker callback to one named event and sends it through
 * DataMessageLogger. Every path goes through logEvent(name, details), which drops the event until
 * initialize has set the flag. Detail bundles become fields of the message, next to "event".
 */
package com.belranix.android.utils.wrappers

import android.app.Application
import android.os.Bundle

import com.belranix.android.utils.trackers.AnalyticsEventListener
import com.belranix.android.utils.trackers.BelranixPurchaseSource
import com.belranix.android.utils.trackers.BelranixPurchaseTracker
import com.belranix.android.utils.datamessages.DataMessageLogger

import io.wondrous.sns.data.model.Product

import unnamed.BaseRequestExecutable

/**
 * The app's analytics events: each event becomes a data message "analytics.<event>" sent to the
 * server, once initialize has run.
 */
object AnalyticsWrapper : AnalyticsEventListener, BelranixPurchaseTracker {

    /**
     * Volatile, so a flag set by initialize on one thread is seen by events logged from other
     * threads.
     */
    @Volatile
    private var initialized = false

    fun initialize(application: Application) {
        initialized = true
    }

    fun logEvent(name: String) {
        logEvent(name, null)
    }

    fun logEvent(name: String, details: Bundle?) {
        // Events logged before initialize are discarded, not queued.
        if (!initialized) return
        val message = DataMessageLogger.createMessage()
        message.put("event", name)
        // Each bundle value is stored as its string form, and a null value stays null.
        details?.keySet()?.forEach { key -> message.put(key, details.get(key)?.toString()) }
        // The message type is the name in lowercase with spaces turned into underscores, so
        // "Register Declined" is sent as "analytics.register_declined".
        DataMessageLogger.sendMessage("analytics." + name.lowercase().replace(' ', '_'), message.toString())
    }

    fun logRegisterDeclined(reason: String) {
        val details = Bundle()
        details.putString("reason", reason)
        logEvent("Register Declined", details)
    }

    fun logApiMethod(request: BaseRequestExecutable) {
        val details = Bundle()
        details.putString("endpoint", request.endpoint)
        details.putInt("attempts", request.attemptCount)
        details.putLong("duration_ms", request.lastDuration)
        details.putBoolean("rate_limited", request.isRateLimited)
        logEvent("Api Method", details)
    }

    override fun onAppStartAuthenticated() = logEvent("App Start Authenticated")
    override fun onInstall() = logEvent("Install")
    override fun onLogin() = logEvent("Login")
    override fun onSignUp(myUserId: Long) {
        val details = Bundle()
        details.putLong("user_id", myUserId)
        logEvent("Sign Up", details)
    }
    override fun onSendMessage() = logEvent("Send Message")
    override fun onViewedBroadcast(details: Bundle?) = logEvent("Viewed Broadcast", details)
    override fun onStartedBroadcast() = logEvent("Started Broadcast")
    override fun onReceivedDiamond(details: Bundle?) = logEvent("Received Diamond", details)
    override fun onGaveGift() = logEvent("Gave Gift")
    override fun onProfilePictureUploaded() = logEvent("Profile Picture Uploaded")

    override fun onPurchase(product: Product, productAutoSaved: Boolean, source: BelranixPurchaseSource) {
        val details = Bundle()
        // The product is recorded by its toString text and the source by its enum constant name.
        details.putString("product", product.toString())
        details.putString("source", source.name)
        logEvent("Purchase", details)
    }
}
