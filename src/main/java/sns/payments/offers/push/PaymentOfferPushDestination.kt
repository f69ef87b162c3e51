/*
 * Builds the pending intent a payment offer notification opens, which launches
 * PaymentOfferPushActivity in a new task as a one-shot, immutable intent, using the message hash
 * code as the request code so different messages get separate pending intents.
 */
package sns.payments.offers.push

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import io.wondrous.sns.push.router.SnsPushDestination
import io.wondrous.sns.push.router.SnsPushMessage
import sns.android.app.getActivity

class PaymentOfferPushDestination : SnsPushDestination{
    override fun createDestinationIntent(
        context: Context,
        message: SnsPushMessage
    ): PendingIntent = getActivity(
        context,
        message.hashCode(),
        PaymentOfferPushActivity.createIntent(context).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
        PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )
}
