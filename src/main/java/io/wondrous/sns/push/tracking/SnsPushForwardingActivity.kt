/*
 * Trampoline activity started from a notification: it logs the push-opened event packed into its
 * intent, sends the wrapped PendingIntent and finishes without showing anything. createIntent
 * builds the intent that onCreate later unpacks, so both must use the same extra keys.
 */
package io.wondrous.sns.push.tracking

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import io.wondrous.sns.logger.SnsLogger
import io.wondrous.sns.push.di.SnsNotificationComponent
import io.wondrous.sns.services.AndroidServiceLocator

import javax.inject.Inject

class SnsPushForwardingActivity : AppCompatActivity() {
    companion object {
        private const val EXTRA_FORWARDED_INTENT = "sns.push.forwardIntent"
        private const val EXTRA_EVENT = "sns.push.loggedEvent"

        /**
         * Create an intent for [SnsPushForwardingActivity] which will log the provided [pushEvent]
         * and then forward to the specified [forwardedIntent].
         */
        fun createIntent(context: Context, forwardedIntent: PendingIntent, pushEvent: SnsPushOpenedEvent): Intent {
            // NO_HISTORY keeps this activity out of the back stack, and NEW_TASK lets it be
            // started from a non-activity context.
            return Intent(context, SnsPushForwardingActivity::class.java)
                .putExtra(EXTRA_FORWARDED_INTENT, forwardedIntent)
                .putExtra(EXTRA_EVENT, pushEvent)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        }
    }

    @set:Inject
    @set:JvmName("setLogger")
    internal var logger: SnsLogger? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before logging; if the locator or component is absent, logger stays null
        // and all tracking here is skipped.
        AndroidServiceLocator.from(this)?.findService(SnsNotificationComponent::class.java)?.inject(this)

        super.onCreate(savedInstanceState)
        logger?.track(intent.getSerializableExtra(EXTRA_EVENT) as SnsPushEvent)

        // Throws if the intent was not built by createIntent.
        val forwardIntent = intent.getParcelableExtra<PendingIntent>(EXTRA_FORWARDED_INTENT)!!

        // Send the forwarded intent, reporting any potential failure
        runCatching { forwardIntent.send() }.exceptionOrNull()?.let {
            logger?.trackException(it)
        }

        finish()
    }
}
