/*
 * A bottom sheet lists incoming battle challenges. From it the host can accept one challenge,
 * reject single challenges or all of them, switch accepting challenges on or off, and cancel their
 * own pending instant match or outgoing challenge. createInstance puts the challenges and the
 * pending state into the arguments. onCreate injects dependencies and subscribes to the view
 * model's LiveData. onViewCreated then builds the adapter from the arguments and passes the
 * challengers to the view model, whose loaded profiles later fill the list. Most outcomes go back
 * to the caller through FragmentUtils.deliverResult, keyed by the EXTRA_ constants, before the
 * sheet dismisses.
 */
package io.wondrous.sns.battles.challenges

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.meetme.util.android.FragmentUtils
import com.meetme.util.androidx.lifecycle.observe
import com.meetme.util.kt.Delegates
import com.selvetor.di.viewmodel.ViewModel

import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.model.battles.BattleChallengeMessage
import io.wondrous.sns.data.model.battles.BattleChallengerProfile
import io.wondrous.sns.di.SnsInjectable
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.di.snsFragmentComponent
import io.wondrous.sns.theme.SnsFeatureTheme
import io.wondrous.sns.theme.material.SnsMaterialBottomSheetDialogFragment
import io.wondrous.sns.theme.material.SnsMaterialTheme
import io.wondrous.sns.util.AnimatedEllipseTextView
import io.wondrous.sns.util.MiniProfileViewManager

import java.util.ArrayList

import javax.inject.Inject

import kotlin.jvm.JvmStatic

import sns.battles.res.R

import unnamed.DimensionUtils
import unnamed.StringUtils3
import unnamed.ToastHelper
import unnamed.ViewKt2

/**
 * Acts as the adapter's callback, so accepting, rejecting and item clicks in the list all come
 * back into this class.
 */
class BattlesChallengesFragment :
        SnsMaterialBottomSheetDialogFragment(),
        SnsInjectable<BattlesChallengesFragment>,
        BattlesChallengesAdapter.BattlesChallengeCallback {

    companion object {
        private const val TAG = "BattlesChallengesFrag"
        /**
         * Fraction of screen height used for both the sheet's layout height and its peek height.
         */
        private const val DIALOG_HEIGHT_IN_PERCENTAGE = 0.65f
        /**
         * Milliseconds the cancelled-challenge message stays visible before the pending container
         * is hidden.
         */
        private const val AUTO_DISMISS_DELAY = 2000L

        private const val ARG_CHALLENGERS = "BattlesChallengesFragment.ARG_CHALLENGERS"
        private const val ARG_SUPPRESS_ACCEPTS = "BattlesChallengesFragment.ARG_SUPRESS_ACCEPTS"
        /**
         * Argument key for the outgoing challenge id, read both in onViewCreated and again in
         * cancelChallenge.
         */
        private const val OUTGOING_CHALLENGE_ID = "OUTGOING_CHALLENGE_ID"

        /**
         * Result extra set to true when the host cancelled their outgoing challenge or instant
         * match before the sheet closed.
         */
        const val EXTRA_OUTGOING_CHALLENGE_CANCELLED = "BattlesChallengesFragment.EXTRA_OUTGOING_CHALLENGE_CANCELLED"

        const val EXTRA_REJECT_ALL = "BattlesChallengesFragment.EXTRA_REJECT_ALL"
        /**
         * Result extra carrying the view model's rejectedChallenges at the moment the sheet
         * closes.
         */
        const val EXTRA_REJECTED_CHALLENGES = "BattlesChallengesFragment.EXTRA_REJECTED_CHALLENGES"
        const val EXTRA_ACCEPTED_CHALLENGE = "BattlesChallengesFragment.EXTRA_ACCEPTED_CHALLENGE"

        @JvmStatic
        fun createInstance(
                broadcastId: String,
                receivedChallenges: List<BattleChallengeMessage>,
                suppressAccepts: Boolean,
                outgoingChallengeType: Int?,
                outgoingChallengeId: String?
        ): BattlesChallengesFragment {
            // Each received message becomes a parcelable BattlesChallengesExtra that also carries
            // the broadcast id, so the list can travel in the Bundle; a null tag is stored as an
            // empty string.
            return BattlesChallengesFragment()
                    .apply {
                        arguments = Bundle().apply {
                            putParcelableArrayList(
                                    ARG_CHALLENGERS,
                                    receivedChallenges
                                            .mapTo(ArrayList<BattlesChallengesExtra>(receivedChallenges.size)) {
                                                BattlesChallengesExtra(
                                                        broadcastId = broadcastId,
                                                        userId = it.challengerId,
                                                        challengeId = it.challengeId,
                                                        tag = it.tag.orEmpty(),
                                                        roundDurationSeconds = it.roundDurationSeconds,
                                                        wins = it.winsCount
                                                )
                                            }
                            )
                            // The status is written only when non-null; if the key is absent,
                            // getInt later reads 0, so no pending view is shown.
                            outgoingChallengeType?.let { putInt("BATTLE_PENDING_STATUS", it) }
                            // Stored even when null; cancelChallenge treats null and empty alike
                            // by using orEmpty.
                            putString(OUTGOING_CHALLENGE_ID, outgoingChallengeId)
                            putBoolean(ARG_SUPPRESS_ACCEPTS, suppressAccepts)
                        }
                    }
        }

        @JvmStatic
        fun closeIfFound(manager: FragmentManager): Boolean {
            // The lookup uses the simple class name as the tag, so only an instance shown under
            // that tag is found. dismissAllowingStateLoss lets the close happen even after state
            // has been saved.
            manager.findFragmentByTag(BattlesChallengesFragment::class.java.simpleName)
                    ?.let { it as? BattlesChallengesFragment }
                    ?.let {
                        it.dismissAllowingStateLoss()
                        return true
                    }

            return false
        }
    }

    @Inject
    lateinit var profileManager: MiniProfileViewManager

    /**
     * Assigned only inside the arguments branch of onViewCreated.
     */
    lateinit var adapter: BattlesChallengesAdapter

    lateinit var loader: ProgressBar
    lateinit var recyclerView: RecyclerView
    private lateinit var acceptChallengesCheckbox: CheckBox
    private lateinit var pendingBattleContainer: View
    private lateinit var cancelButton: Button
    private lateinit var pendingBattleMessage: AnimatedEllipseTextView
    private lateinit var canceledOutgoingChallengeMessage: TextView
    private var outgoingChallengeId: String? = null

    // 1 while looking for an instant match, 2 while an outgoing challenge waits for an answer
    private var battlePendingStatus = 0
    /**
     * Nullable flags, compared with == true; set from the pending status in the arguments and
     * cleared by cancelChallenge.
     */
    private var isOutgoingChallengeExists: Boolean? = false
    /**
     * Once true, onDismiss reports EXTRA_OUTGOING_CHALLENGE_CANCELLED instead of dismissing
     * silently.
     */
    private var isOutgoingChallengeCancelled: Boolean? = false

    @ViewModel
    @Inject
    lateinit var viewModel: BattlesChallengesViewModel

    @Inject
    lateinit var imageLoader: SnsImageLoader

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var appSpecifics: SnsAppSpecifics

    /**
     * Builds the injector from the fragment component on first read; because it is settable, a
     * different injector can be assigned before onCreate calls inject.
     */
    override var injector: SnsInjector<BattlesChallengesFragment> by Delegates.settableLazy {
        SnsInjector<BattlesChallengesFragment> {
            snsFragmentComponent()
                    .battlesChallengesComponent()
                    .inject(this)
        }
    }
    override val snsTheme = SnsMaterialTheme(
            SnsFeatureTheme(
                    featureOverlayThemeRes = R.attr.snsBattleChallengesTheme,
                    featureOverlayThemeDefaultStyle = R.style.Sns_Battles_Challenges_Dialog_Vpaas
            ),
            false
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The height is applied after the first layout pass; for example, a 2000px screen gives a
        // 1300px sheet.
        ViewKt2.doOnLayout(view) { view.layoutParams.height = getModalHeight() }

        loader = view.findViewById(R.id.sns_battles_challenges_loader)
        recyclerView = view.findViewById(R.id.sns_battles_challenges_rv)
        recyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)

        view.findViewById<Button>(R.id.sns_battles_challenges_reject).setOnClickListener {
            dismissWithResult(
                    Activity.RESULT_OK,
                    Intent().putExtra(EXTRA_REJECT_ALL, true)
            )
        }
        // Every click stores the new setting in the view model; unchecking also rejects all
        // challenges and closes the sheet with EXTRA_REJECT_ALL.
        acceptChallengesCheckbox = view.findViewById<CheckBox>(R.id.sns_accept_challenges_checkbox).apply {
            setOnClickListener {
                (it as CheckBox).also {
                    viewModel.setAcceptingChallengesSetting(it.isChecked)
                    if (!it.isChecked) {
                        dismissWithResult(
                                Activity.RESULT_OK,
                                Intent().putExtra(EXTRA_REJECT_ALL, true)
                        )
                    }
                }
            }
        }

        // When arguments are missing, the error path shows a toast and dismisses, and the adapter
        // is never created.
        arguments?.let {
            val suppressAccepts = it.getBoolean(ARG_SUPPRESS_ACCEPTS, false)
            // getInt yields 0 for a missing key, so only a status of 1 or 2 counts as a pending
            // outgoing challenge.
            isOutgoingChallengeExists = it.getInt("BATTLE_PENDING_STATUS") > 0
            // The adapter receives isOutgoingChallengeExists as read from the arguments above.
            adapter = BattlesChallengesAdapter(imageLoader, this, isOutgoingChallengeExists, suppressAccepts)
            recyclerView.adapter = adapter
            // The non-null assertion throws if the challenger list was not put into the arguments.
            viewModel.setChallengers(it.getParcelableArrayList<BattlesChallengesExtra>(ARG_CHALLENGERS)!!)
        } ?: onChallengersError(NullPointerException("arguments == null"))

        // The pending-view fields are lateinit and are assigned only in this branch.
        if (isOutgoingChallengeExists == true) {
            pendingBattleContainer = view.findViewById(R.id.battles_pending_view)
            pendingBattleContainer.visibility = View.VISIBLE
            canceledOutgoingChallengeMessage = view.findViewById(R.id.sns_battles_challenge_rejected_message)
            pendingBattleMessage = view.findViewById(R.id.sns_battles_pending_message)

            battlePendingStatus = arguments?.getInt("BATTLE_PENDING_STATUS") ?: 0
            // Status 1 shows the finding-opponent text and status 2 the waiting-opponent text;
            // only status 2 keeps the outgoing challenge id.
            if (battlePendingStatus == 1) {
                pendingBattleMessage.setPrecedingText(getString(R.string.sns_battles_pending_dialog_finding_opponent))
            } else if (battlePendingStatus == 2) {
                pendingBattleMessage.setPrecedingText(getString(R.string.sns_battles_pending_dialog_waiting_opponent))
                outgoingChallengeId = arguments?.getString(OUTGOING_CHALLENGE_ID)
            }
            cancelButton = view.findViewById(R.id.sns_battles_pending_cancel_button)
            cancelButton.setOnClickListener { cancelChallenge() }
            pendingBattleMessage.animateEllipse()
        }

        // Observed with viewLifecycleOwner because the callback touches the adapter, which belongs
        // to the current view.
        viewModel.showDuration.observe(viewLifecycleOwner) { adapter.setShowDuration(it) }
    }

    /**
     * Chooses the cancel call by pending status; for status 2 an empty id skips the view model
     * call. Both flags are set whatever the status, so the next dismiss reports a cancellation.
     */
    private fun cancelChallenge() {
        if (battlePendingStatus == 1) {
            if (appSpecifics.isDebugging) {
                Log.i(TAG, "Cancelling outgoing instant match")
            }
            viewModel.cancelOutgoingInstantMatch()
        } else if (battlePendingStatus == 2) {
            if (appSpecifics.isDebugging) {
                Log.i(TAG, "Cancelling outgoing challenge")
            }
            // Read from the arguments again, so the outgoingChallengeId field is not used here.
            val outgoingChallengeId = arguments?.getString(OUTGOING_CHALLENGE_ID).orEmpty()
            if (!StringUtils3.isEmpty(outgoingChallengeId)) {
                viewModel.cancelOutgoingChallenge(outgoingChallengeId)
            }
        }
        isOutgoingChallengeExists = false
        isOutgoingChallengeCancelled = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before any viewModel access below, since viewModel is lateinit.
        injector.inject(this)
        // These observers use the fragment as owner, not the view lifecycle; null challenger lists
        // and null settings are ignored.
        viewModel.challengers.observe(this) {
            if (it != null) onChallengersLoaded(it)
        }
        viewModel.challengersError.observe(this) { onChallengersError(it) }
        viewModel.challengeCanceled.observe(this) { onCompletedCanceledChallenge() }
        viewModel.acceptingChallengesSetting.observe(this) {
            if (it != null) onAcceptChallenges(it)
        }
        viewModel.outgoingChallengeCancelled.observe(this) { onOutgoingChallengeCancelled() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sns_battles_challenges_fragment, container, false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // The peek height is set once the dialog shows, so the collapsed sheet opens at the
            // same height the layout is given.
            setOnShowListener {
                val d = it as BottomSheetDialog
                // Looks up the container view of Material's BottomSheetDialog; the non-null
                // assertion throws if it is absent.
                val bottomSheet = d.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)!!
                val behaviour = BottomSheetBehavior.from(bottomSheet)
                behaviour.peekHeight = getModalHeight()
            }
        }
    }

    override fun onDestroyView() {
        adapter.onDestroy()
        super.onDestroyView()
    }

    override fun onItemClicked(view: View) {
        val position = recyclerView.getChildAdapterPosition(view)
        // NO_POSITION means the clicked view is no longer bound to an adapter item, so the click
        // is ignored.
        if (position == RecyclerView.NO_POSITION) return
        val profile = adapter.getItem(position) as BattleChallengerProfile
        val user = profile.miniProfile.userDetails?.user

        // A profile without user details or an objectId does nothing; otherwise the mini profile
        // opens with the "battle" source.
        user?.objectId?.let {
            profileManager.create(
                    it,
                    "battle",
                    null,
                    null,
                    true,
                    false,
                    false,
                    false,
                    null,
                    null,
                    false,
                    false,
                    null
            ).show(requireActivity())
        }
    }

    fun show(manager: FragmentManager, requestCode: Int, tag: String?) {
        // Records requestCode through setTargetFragment with a null target before showing.
        setTargetFragment(null, requestCode)
        super.show(manager, tag)
    }

    /**
     * Screen height times 0.65, truncated toward zero by toInt.
     */
    private fun getModalHeight(): Int = (DimensionUtils.getScreenHeight() * DIALOG_HEIGHT_IN_PERCENTAGE).toInt()

    /**
     * The result is delivered before dismiss, so the caller receives it as the sheet closes.
     */
    private fun dismissWithResult(resultCode: Int, intent: Intent?) {
        FragmentUtils.deliverResult(this, resultCode, intent)
        dismiss()
    }

    /**
     * The loader is hidden only once a non-null list arrives; on error the sheet closes instead.
     */
    private fun onChallengersLoaded(list: List<BattleChallengerProfile>) {
        adapter.setItems(list)
        loader.visibility = View.GONE
    }

    private fun onChallengersError(throwable: Throwable) {
        if (appSpecifics.isDebugging) {
            Log.e("BattlesChallenges", "Error fetching challengers", throwable)
        }
        ToastHelper.show(requireContext(), sns.common.ui.R.string.sns_errors_generic_default_try_again)
        dismiss()
    }

    /**
     * Runs on each challengeCanceled event; the sheet closes only when no challengers remain,
     * reporting every rejection so far.
     */
    private fun onCompletedCanceledChallenge() {
        if (adapter.isEmpty()) {
            dismissWithResult(
                Activity.RESULT_OK,
                Intent().putExtra(EXTRA_REJECTED_CHALLENGES, viewModel.rejectedChallenges)
            )
        }
    }

    /**
     * In the cancelled branch super.onDismiss is not called here; the result goes out through
     * dismissWithResult, which calls dismiss.
     */
    override fun onDismiss(dialog: DialogInterface) {
        if (isOutgoingChallengeCancelled == true) {
            dismissWithResult(
                Activity.RESULT_OK,
                Intent().putExtra(EXTRA_OUTGOING_CHALLENGE_CANCELLED, true)
            )
        } else {
            super.onDismiss(dialog)
        }
    }

    private fun onOutgoingChallengeCancelled() {
        if (appSpecifics.isDebugging) {
            Log.i(TAG, "Outgoing challenge cancelled")
        }
        // Swaps the animated pending text for the cancelled message, then hides the whole pending
        // container after AUTO_DISMISS_DELAY.
        canceledOutgoingChallengeMessage.setText(R.string.sns_battles_outgoing_challenge_cancelled)
        pendingBattleMessage.visibility = View.INVISIBLE
        canceledOutgoingChallengeMessage.visibility = View.VISIBLE
        // If the view is already gone, nothing is scheduled and the container stays as it is.
        view?.postDelayed({
            pendingBattleContainer.visibility = View.GONE
        }, AUTO_DISMISS_DELAY)
    }


    /**
     * Sends the accepted challenge id together with any challenges rejected earlier in this
     * session.
     */
    override fun onChallengerAccepted(profile: BattleChallengerProfile) {
        dismissWithResult(
            Activity.RESULT_OK,
            Intent()
                .putExtra(EXTRA_ACCEPTED_CHALLENGE, profile.challengeId)
                .putExtra(EXTRA_REJECTED_CHALLENGES, viewModel.rejectedChallenges)
        )
    }

    /**
     * The challenge id is read before removeItem, because removing shifts the positions of later
     * items.
     */
    override fun onChallengerRejected(position: Int) {
        if (position != RecyclerView.NO_POSITION) {
            viewModel.rejectChallenge(
                    (adapter.getItem(position) as BattleChallengerProfile).challengeId
            )
            adapter.removeItem(position)
        }
    }

    /**
     * Mirrors the stored setting into the checkbox; setting isChecked from code does not trigger
     * its click listener.
     */
    private fun onAcceptChallenges(canAccept: Boolean) {
        acceptChallengesCheckbox.isChecked = canAccept
    }
}
