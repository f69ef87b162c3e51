/*
 * Opens when a payment offer push is tapped: each time it resumes it clears the stored last-seen
 * time of the offer modal, then opens the live feed and finishes itself.
 */
package sns.payments.offers.push

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import io.wondrous.sns.data.SettingsRepository
import javax.inject.Inject
import sns.mixins.RxDisposables
import sns.payments.offers.requireComponent
import io.reactivex.android.schedulers.AndroidSchedulers

class PaymentOfferPushActivity : Activity(), RxDisposables by RxDisposables.Mixin() {

    companion object {

        fun createIntent(context: Context) = Intent(
            context, PaymentOfferPushActivity::class.java
        )
    }

    @Inject
    internal lateinit var settingsRepository: SettingsRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the repository is set before any lifecycle
        // callback uses it.
        requireComponent().inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
        // Clearing on pause drops a pending write so its callbacks cannot start the feed after the
        // activity leaves the foreground; the next resume subscribes again.
        disposables.clear()
    }

    override fun onResume() {
        super.onResume()
        settingsRepository.setLong("payment-offer-modal-last-seen-time", null)
            .onErrorComplete()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.Builder().scheme("sns").authority(packageName).path("live/feed").build()))
                    finish()
                },
                { finish() }
            ).also { disposables += it }
    }
}
