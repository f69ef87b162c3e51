/*
 * Shows drop rates for a single gift, building on the shared drop-rate dialog base. The companion
 * adds the dialog to a FragmentManager with parcelled GiftDropRateArgs. onCreate injects the theme
 * and the view model, which the base reaches through snsTheme and requireVideModel. Once the view
 * exists, two view-model streams drive an extra text about limited sending: one toggles its
 * visibility and the other fills in the localized send count.
 */
package io.wondrous.sns.droprate.gift

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import com.meetme.util.android.os.toParcelableDataArgs
import com.meetme.util.androidx.lifecycle.observe
import com.selvetor.di.viewmodel.ViewModel
import io.wondrous.sns.di.snsFragmentComponent
import io.wondrous.sns.droprate.AbsDropRateDialogFragment
import io.wondrous.sns.theme.SnsTheme
import java.text.NumberFormat
import java.util.Locale
import javax.inject.Inject
import sns.core.R

class GiftDropRateDialog : AbsDropRateDialogFragment<GiftDropRateViewModel>() {

    companion object {
        const val TAG = "gift_drop_rates_dialog_tag"
        @JvmStatic
        fun showIfMissing(fragmentManager: FragmentManager, args: GiftDropRateArgs, tag: String = TAG) {

            // If a fragment is already registered under the tag, no second copy is added, so
            // repeated calls show only one dialog.
            if (fragmentManager.findFragmentByTag(tag) == null) {
                createInstance(args).show(fragmentManager, tag)
            }
        }

        private fun createInstance(args: GiftDropRateArgs): GiftDropRateDialog {
            return GiftDropRateDialog().apply {
                // The args are stored in the fragment's arguments so
                // GiftDropRateModule.provideArgs can read them back, including after the fragment
                // is recreated.
                arguments = args.toParcelableDataArgs()
            }
        }
    }

    @Inject
    @JvmField
    var injectedTheme: SnsTheme? = null

    override val snsTheme: SnsTheme?
        get() = injectedTheme

    @Inject
    @ViewModel
    internal lateinit var viewModel: GiftDropRateViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        snsFragmentComponent()
            .giftDropRateComponent()
            .inject(this)

        // Injection runs before super.onCreate so the injected theme and view model are already
        // set when the base class's onCreate runs.
        super.onCreate(savedInstanceState)
    }

    override fun requireVideModel(): GiftDropRateViewModel {
        return viewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Additional usage description
        val limitedSendUsageDescription: TextView = view.findViewById(R.id.sns_drop_rate_limited_send_usage_description)
        // Visibility and text are observed separately, so for an unlimited gift the text is still
        // filled with a count of 0 but stays hidden.
        viewModel.isLimitedGift.observe(viewLifecycleOwner) {
            limitedSendUsageDescription.isVisible = it
        }

        val sendCountFormatter = NumberFormat.getInstance(Locale.getDefault())
        viewModel.sendCount.observe(viewLifecycleOwner) { count ->
            val localizedCount = sendCountFormatter.format(count)
            // The plural form is chosen from the raw count, while the text shows the
            // locale-formatted number; for example, 1000 becomes "1,000" in a US locale.
            limitedSendUsageDescription.text = resources.getQuantityString(R.plurals.sns_mystery_wheel_limited_send_usage_description, count, localizedCount)
        }

        titleView.text = getString(R.string.sns_chances)
    }
}
