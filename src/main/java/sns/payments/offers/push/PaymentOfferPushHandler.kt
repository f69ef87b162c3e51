/*
 * Shows a system notification for pushes whose tmg type is "tmg_new_offer". On Android O and later
 * it first registers a dedicated channel and binds the builder to it. It then lets the presenter
 * decorate the builder, sets the payload's alert as the content text and shows the notification.
 * Returning true claims the message, while any other type returns false and is left alone.
 */
package sns.payments.offers.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.content.getSystemService
import io.wondrous.sns.push.SnsPushHandler
import io.wondrous.sns.push.SnsPushHandlerArgs
import io.wondrous.sns.push.notification.SnsNotificationCallback
import io.wondrous.sns.push.router.getTmgType
import javax.inject.Inject
import sns.payments.offers.R
import androidx.core.app.NotificationCompat

class PaymentOfferPushHandler @Inject constructor(private val context: Context): SnsPushHandler {

    companion object {
        private const val CHANNEL_ID = "sns.payments.offers"
    }

    /**
     * The non-null assertion throws if the notification service cannot be obtained.
     */
    private fun getService() = context.getSystemService<NotificationManager>()!!
    private fun updateChannel(builder: NotificationCompat.Builder) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from API 26, and creating one whose id already exists does not
            // duplicate it, so this can run on every push.
            NotificationChannel(
                CHANNEL_ID,
                context.getString(R.string.sns_payment_offer_push_channel_name),
                NotificationManager.IMPORTANCE_DEFAULT
            ).also { channel ->
                getService().createNotificationChannel(channel)
                builder.setChannelId(CHANNEL_ID)
            }
        }
    }

    override fun handlePushMessage(args: SnsPushHandlerArgs, presenter: SnsNotificationCallback): Boolean {
        if (args.payload.getTmgType() == "tmg_new_offer") {
            updateChannel(args.builder)
            // The content text comes from the payload's "alert" entry and is set after decoration.
            presenter.decorate(args.payload, args.builder)
                .setContentText(args.payload.payload["alert"])
                .also {
                    presenter.showNotification(args.payload, args.builder)
                }
            return true
        } else {
            return false
        }
    }
}
