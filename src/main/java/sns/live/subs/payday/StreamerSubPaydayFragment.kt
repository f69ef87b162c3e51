/*
 * A fragment that shows a streamer's balance and next payout date on two PaydayCardViews, plus a
 * separate error container. It passes the parent fragment's subscriber total into its own view
 * model. It then renders each PaydayState that the view model emits as contentPaydayState. Tapping
 * either card opens the payday explanation dialog. Dependencies, including the view model, are
 * injected in onAttach, and onViewCreated relies on that having already happened.
 */
package sns.live.subs.payday

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import com.selvetor.di.viewmodel.ViewModel
import io.wondrous.sns.theme.SnsTheme
import io.wondrous.sns.theme.material.SnsMaterialFragment
import io.wondrous.sns.util.extensions.getPositionOrdinal
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import sns.live.subs.R
import sns.live.subs.component
import sns.live.subs.data.payday.Payday
import sns.live.subs.subscribers.StreamerSubSubscribersViewModel

class StreamerSubPaydayFragment : SnsMaterialFragment() {
    companion object {
        fun newInstance(): StreamerSubPaydayFragment =
            StreamerSubPaydayFragment()
    }

    @Inject
    @JvmField
    var injectedTheme: SnsTheme? = null

    @Inject
    @ViewModel
    lateinit var viewModel: StreamerSubPaydayViewModel
    /**
     * Scoped to the parent fragment, so this is the same instance the parent uses.
     * requireParentFragment throws if this fragment has no parent fragment.
     */
    private val subscribersViewModel: StreamerSubSubscribersViewModel by viewModels(ownerProducer = { requireParentFragment() })

    private lateinit var mPaydayCardView: PaydayCardView
    private lateinit var paydayContainer: View
    private lateinit var paydayErrorContainer: View
    private lateinit var balanceCard: PaydayCardView

    override val snsTheme: SnsTheme?
        get() = injectedTheme

    override fun onAttach(context: Context) {
        component(this).paydayComponent().create(this)
            .inject(this)

        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.sns_streamer_subs_payday_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        paydayContainer = view.findViewById(R.id.sns_payday_container)
        paydayErrorContainer = view.findViewById(R.id.sns_payday_error_container)

        balanceCard = paydayContainer.findViewById(R.id.sns_balance_card)
        mPaydayCardView = paydayContainer.findViewById(R.id.sns_payday_card)
        // Using childFragmentManager ties the dialog to this fragment rather than to the activity.
        balanceCard.setOnClickListener { _ ->
            StreamerSubPaydayDialogFragment.showSingle(childFragmentManager)
        }
        mPaydayCardView.setOnClickListener { _ ->
            StreamerSubPaydayDialogFragment.showSingle(childFragmentManager)
        }

        // Both observers use viewLifecycleOwner, which matches the lifetime of the views they
        // update rather than the lifetime of the fragment.
        LiveDataUtils.observe(subscribersViewModel.totalNumberOfSubscribers, viewLifecycleOwner) {
            viewModel.setSubscribersCount(it)
        }

        LiveDataUtils.observe(viewModel.contentPaydayState, viewLifecycleOwner) {
            // Each branch sets the visibility of both containers, so the most recently emitted
            // state alone decides what is on screen.
            when (it) {
                is PaydayState.Content -> showPayday(it.payDay)
                PaydayState.Error -> showErrorPayday()
                PaydayState.Loading -> showPaydayLoading()
                PaydayState.Hide -> hidePayday()
            }
        }
    }

    private fun hidePayday() {
        paydayContainer.visibility = View.GONE
        paydayErrorContainer.visibility = View.GONE
    }

    private fun showErrorPayday() {
        paydayContainer.visibility = View.GONE
        paydayErrorContainer.visibility = View.VISIBLE
    }

    private fun showPayday(payday: Payday) {
        val balanceText = payday.formattedBalance()
        //Show PayDay
        balanceCard.setValueText(balanceText)

        // Builds the date text from the payout Calendar. The first format argument is the full
        // month name in the default locale, for example "March" in English. The second is the day
        // of the month passed through getPositionOrdinal. Both fill the sns_payday_date format
        // string.
        val value: String =
            resources.getString(
                R.string.sns_payday_date,
                payday.getPayoutDate().getDisplayName(
                    Calendar.MONTH,
                    Calendar.LONG,
                    Locale.getDefault()
                ),
                payday.getPayoutDate().get(Calendar.DAY_OF_MONTH).getPositionOrdinal()
            )
        mPaydayCardView.setValueText(value)

        // Both cards are switched back from the loading placeholder here, because
        // showPaydayLoading may have left them in it.
        mPaydayCardView.showPayday()
        balanceCard.showPayday()

        paydayContainer.visibility = View.VISIBLE
        paydayErrorContainer.visibility = View.GONE
    }

    private fun showPaydayLoading() {
        paydayContainer.visibility = View.VISIBLE
        paydayErrorContainer.visibility = View.GONE
        balanceCard.showLoading()
        mPaydayCardView.showLoading()
    }
}
