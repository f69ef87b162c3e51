/*
 * Shows a bottom sheet for starting a battle, either against a mutual follower picked from a list
 * or as an instant match. Picking a follower (onMutualFollowerSelected) or tapping the instant
 * button opens BattlesTagDialog as a child and collapses the sheet. Its result returns under
 * REQUEST_BATTLES_PARAMS to handleBattlesParams, which expands the sheet and asks the view model
 * to send the challenge. model.userToChallenge is the state shared across that round trip: when it
 * is set, the user is challenged directly, otherwise an instant match is requested. LiveData
 * observers then fill the list, show errors and, on success, deliver a result intent and dismiss.
 */
package io.wondrous.sns.battles.start

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.switchmaterial.SwitchMaterial
import com.meetme.util.android.FragmentUtils
import com.meetme.util.androidx.lifecycle.LiveDataUtils

import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.androidx.core.shortToast
import io.wondrous.sns.battles.start.opponents.BattleOpponentsAdapter
import io.wondrous.sns.battles.tags.BattlesTagDialog
import io.wondrous.sns.data.exception.battles.InvalidBattleChallengeException
import io.wondrous.sns.data.exception.battles.InvalidBattleDuration
import io.wondrous.sns.data.exception.battles.NotAcceptingChallengesException
import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.di.SnsInjectable
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.di.snsFragmentComponent
import io.wondrous.sns.findBroadcastCallbacks
import io.wondrous.sns.fragment.modalDialog
import io.wondrous.sns.theme.SnsFeatureTheme
import io.wondrous.sns.theme.material.SnsMaterialBottomSheetDialogFragment
import io.wondrous.sns.theme.material.SnsMaterialTheme
import io.wondrous.sns.util.SnsUtils

import javax.inject.Inject

import sns.core.R

import unnamed.StringUtils
import unnamed.ToastHelper

/**
 * Implements MutualFollowersListener so the adapter built in initializeRecyclerView can report
 * which follower was tapped back to this fragment.
 */
class BattlesStartDialog : SnsMaterialBottomSheetDialogFragment(), BattleOpponentsAdapter.MutualFollowersListener, SnsInjectable<BattlesStartDialog> {
    override var injector: SnsInjector<BattlesStartDialog> =
            SnsInjector<BattlesStartDialog> { snsFragmentComponent(this).battlesStartComponent().inject(it) }

    override val snsTheme = SnsMaterialTheme(
            SnsFeatureTheme(sns.battles.res.R.attr.snsBattleStartTheme, sns.battles.res.R.style.Sns_Battles_Start_Vpaas),
            false
    )

    /**
     * Holds userToChallenge while BattlesTagDialog is open, so the follower chosen before the
     * dialog is still known when its result arrives.
     */
    @Inject
    lateinit var model: BattlesStartViewModel

    @Inject
    lateinit var appSpecifics: SnsAppSpecifics

    @Inject
    lateinit var imageLoader: SnsImageLoader

    /**
     * Assigned only in the dialog's show listener; until then any use throws, and
     * handleBattlesParams, hideChallengersList and showTagsDialog all use it.
     */
    private lateinit var behavior: BottomSheetBehavior<*>
    private lateinit var acceptChallengesSwitch: SwitchMaterial
    private lateinit var favoritesContainer: ViewGroup
    private lateinit var recyclerView: RecyclerView

    private lateinit var noFavoritesMessage: TextView
    private lateinit var loadingSpinner: View
    private lateinit var searchView: SearchView

    /**
     * Typing and submitting both go to the same filter, so the list narrows as text changes;
     * whatever setSearchFilter returns becomes the listener's handled flag.
     */
    private val queryTestListener = object : SearchView.OnQueryTextListener {
        override fun onQueryTextChange(newText: String?) = model.setSearchFilter(newText)

        override fun onQueryTextSubmit(query: String?) = model.setSearchFilter(query)
    }

    private lateinit var message: TextView
    private lateinit var adapter: BattleOpponentsAdapter

    companion object {
        private const val TAG = "BattlesStartDialog"

        /**
         * Result key that onCreate listens on through childFragmentManager; showTagsDialog shows
         * BattlesTagDialog on that same manager.
         */
        const val REQUEST_BATTLES_PARAMS = "PARAMS_REQUEST_BATTLES"
        /**
         * Extras of the intent handed back through FragmentUtils.deliverResult when a challenge
         * has been sent.
         */
        const val OUTGOING_CHALLENGE_ID = "OUTGOING_CHALLENGE_ID"
        const val EXTRA_IS_INSTANT = "EXTRA_IS_INSTANT"
        const val MUTUAL_FAVORITE_MATCHING_FLAG = "MUTUAL_FAVORITE_MATCHING_FLAG"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        injector.inject(this)

        // Registered with this fragment as lifecycle owner, so a result is handed to
        // handleBattlesParams only while the fragment is at least started.
        childFragmentManager.setFragmentResultListener(
                REQUEST_BATTLES_PARAMS,
                this
        ) { _, data -> handleBattlesParams(data) }
    }

    /**
     * Chooses one of four outcomes: with no tag or no broadcast callbacks, or with an empty
     * broadcast id, it clears userToChallenge and sends nothing; otherwise it challenges the
     * stored user or, when none is stored, requests an instant match.
     */
    private fun handleBattlesParams(data: Bundle) {
        // showTagsDialog collapsed the sheet before opening the tag dialog; expanding here
        // restores it.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        val tag = data.getString("BattlesTagDialog.EXTRA_SELECTED_TAG")
        // Defaults to -1 when the extra is absent.
        val battleDuration = data.getInt("BATTLE_DURATION_EXTRA", -1)
        val callbacks = findBroadcastCallbacks()
        if (!StringUtils.isEmpty(tag) && callbacks != null) {
            val broadcastId = SnsUtils.getVideoObjectId(callbacks.broadcast)
            if (StringUtils.isEmpty(broadcastId)) {
                if (appSpecifics.isDebugging) {
                    Log.w(TAG, "No active broadcast id")
                }
                // There is no active broadcast
                model.userToChallenge = null
            } else {
                // Copied to a local so the null check smart-casts.
                val userToChallenge = model.userToChallenge
                if (userToChallenge != null) {
                    // A duration is passed only when positive: -1 (absent) or 0 becomes null, and
                    // 120 stays 120.
                    model.challengeUserToBattle(
                            broadcastId!!,
                            userToChallenge.tmgUserId, tag!!,
                            if (battleDuration > 0) battleDuration else null
                    )
                } else {
                    model.challengeInstantMatch(tag!!)
                }
            }
        } else {
            if (appSpecifics.isDebugging) {
                Log.w(TAG, "NULL tag returned ")
            }
            model.userToChallenge = null
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The bottom sheet container can be looked up only once the dialog is showing, so behavior
        // is bound here and the sheet opens fully expanded.
        dialog.setOnShowListener { di: DialogInterface ->
            val bottomSheetDialog = di as BottomSheetDialog
            val bottomSheetInternal = bottomSheetDialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
            behavior = BottomSheetBehavior.from(bottomSheetInternal!!)
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.sns_battles_start_dialog, container, false)
    }

    /**
     * Hides the accept switch, its label and the divider, then remeasures the container and
     * expands again, since the sheet's content height has changed.
     */
    private fun hideChallengersList(view: View) {
        acceptChallengesSwitch.setVisibility(View.GONE)
        view.findViewById<TextView>(R.id.sns_allow_challenges_text).setVisibility(View.GONE)
        view.findViewById<View>(R.id.sns_battles_start_divider).setVisibility(View.GONE)
        view.findViewById<ConstraintLayout>(R.id.sns_battles_start_container).requestLayout()
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
    }

    /**
     * Chooses between a vertical list (search enabled) and a horizontal marquee, rebinding all
     * four view fields to that layout. Each call builds a new adapter, and the filteredOpponents
     * observer calls this on every emission.
     */
    private fun initializeRecyclerView(view: View, startScreenWithSearchEnabled: Boolean) {
        if (startScreenWithSearchEnabled) {
            favoritesContainer = view.findViewById(R.id.sns_battle_start_favorites_list_container)
            recyclerView = view.findViewById(R.id.sns_battles_start_favorites_list)
            recyclerView.setLayoutManager(LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false))
            noFavoritesMessage = view.findViewById(R.id.sns_battle_start_no_favorites_list)
            loadingSpinner = view.findViewById(R.id.sns_battle_start_list_loader)
        } else {
            favoritesContainer = view.findViewById(R.id.sns_battle_start_favorites_horizontal_marquee_container)
            recyclerView = view.findViewById(R.id.sns_battles_start_favorites_horizontal_marquee)
            recyclerView.setLayoutManager(LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false))
            noFavoritesMessage = view.findViewById(R.id.sns_battle_start_no_favorites_horizontal_marquee)
            loadingSpinner = view.findViewById(R.id.sns_battle_start_horizontal_marquee_loader)
        }

        adapter = BattleOpponentsAdapter(imageLoader, startScreenWithSearchEnabled, this)
        recyclerView.setAdapter(adapter)
        favoritesContainer.setVisibility(View.VISIBLE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        acceptChallengesSwitch = view.findViewById(R.id.sns_battles_start_allow_challenges)
        message = view.findViewById(R.id.sns_battles_start_message)
        searchView = view.findViewById(R.id.sns_search_container)
        searchView.setOnQueryTextListener(queryTestListener)

        view.findViewById<View>(R.id.sns_battles_start_instant_battle_button).setOnClickListener { showTagsDialog(true) }

        view.findViewById<View>(R.id.sns_battles_start_info).setOnClickListener {
            modalDialog(requireContext()) { builder ->
                builder.title = getString(sns.battles.res.R.string.sns_battles_info_dialog_title)
                builder.message = getString(sns.battles.res.R.string.sns_battles_info_dialog_message)
                builder.positiveBtn = getString(sns.common.ui.R.string.sns_btn_ok)
            }.show(childFragmentManager, null)
        }

        // A null value counts as false, so the challengers list is hidden unless the flag is
        // explicitly true.
        LiveDataUtils.observe(model.challengersListEnabled, viewLifecycleOwner) {
            if (it == true) {
                model.refreshOpponents()
                message.setText(sns.battles.res.R.string.sns_battles_start_dialog_message)
            } else {
                hideChallengersList(requireView())
                message.setText(sns.battles.res.R.string.sns_battles_start_dialog_message_no_favorites)
            }
        }

        // Each emission is a pair of the opponents and the layout mode; the views are rebound
        // first because the mode picks which views the fields point at.
        LiveDataUtils.observe(model.filteredOpponents, viewLifecycleOwner) { (opponents, startScreenWithSearchEnabled) ->
            initializeRecyclerView(requireView(), startScreenWithSearchEnabled)

            // On an empty list only the message is shown; the list's visibility is left as it was.
            if (opponents.isEmpty()) {
                noFavoritesMessage.visibility = View.VISIBLE
            } else {
                noFavoritesMessage.visibility = View.GONE
                recyclerView.setVisibility(View.VISIBLE)
                adapter.setItems(opponents)
            }
            if (startScreenWithSearchEnabled) {
                // Keeps the vertical list at least as tall as its last measured height, so a
                // shorter filtered result does not shrink the sheet.
                recyclerView.minimumHeight = recyclerView.getMeasuredHeight()
            }
            loadingSpinner.visibility = View.GONE
        }

        LiveDataUtils.observe(model.maintenanceError, viewLifecycleOwner) {
            ToastHelper.showToastForDuration(
                    requireContext(),
                    sns.common.ui.R.string.sns_maintenance_message,
                    Toast.LENGTH_SHORT
            )
        }

        // A sent challenge ends the flow: the id and instant flag go back to the caller, and the
        // sheet closes.
        LiveDataUtils.observe(model.battleChallengeSentInfo, viewLifecycleOwner) {
            if (appSpecifics.isDebugging) {
                Log.i(TAG, "battle created, challengeID = ${it.outgoingChallengeId}")
                Log.i(TAG, "battle created, isInstantMatch = ${it.isInstantMatch}")
            }

            val resultIntent = Intent()
            resultIntent.putExtra(OUTGOING_CHALLENGE_ID, it.outgoingChallengeId)
            resultIntent.putExtra(EXTRA_IS_INSTANT, it.isInstantMatch)
            FragmentUtils.deliverResult(this, Activity.RESULT_OK, resultIntent)
            dismiss()
        }

        LiveDataUtils.observe(model.battleChallengeError, viewLifecycleOwner) {
            // The generic message is kept for any error type not matched below.
            var errorMessageResource = sns.common.ui.R.string.sns_errors_generic_default_try_again
            when (it) {
                is NotAcceptingChallengesException -> {
                    errorMessageResource = sns.battles.res.R.string.sns_battles_not_accepting_challenges
                    // For a rejected challenge the chosen user is cleared; after an invalid
                    // duration the user is kept, so a second tag round trip challenges the same
                    // person.
                    model.userToChallenge = null
                }
                is InvalidBattleChallengeException -> {
                    errorMessageResource = sns.battles.res.R.string.sns_battles_invalid_challenge
                    model.userToChallenge = null
                }
                is InvalidBattleDuration -> {
                    errorMessageResource = sns.battles.res.R.string.sns_battles_invalid_duration
                }
            }
            ToastHelper.showToast(requireContext(), errorMessageResource)
            // The list is hidden behind the spinner while opponents reload after the failure.
            recyclerView.setVisibility(View.GONE)
            loadingSpinner.setVisibility(View.VISIBLE)
            model.refreshOpponents()
        }

        LiveDataUtils.observe(model.acceptingChallengesSetting, viewLifecycleOwner) {
            acceptChallengesSwitch.setChecked(it)
            // The listener is attached after setChecked, so the first emission only sets the
            // switch and does not write the setting back. On later emissions the old listener is
            // still attached when setChecked runs, so a changed value is passed to the model.
            acceptChallengesSwitch.setOnCheckedChangeListener { _, acceptChallenges -> model.setAcceptingChallengesSetting(acceptChallenges) }
        }

        LiveDataUtils.observe(model.generalError, viewLifecycleOwner) {
            requireContext().shortToast(getString(sns.common.ui.R.string.sns_errors_generic_default_try_again))
        }

        LiveDataUtils.observe(model.shouldShowSearch, viewLifecycleOwner) {
            searchView.setVisibility(if (it) View.VISIBLE else View.GONE)
        }
    }

    /**
     * The follower is stored before the tag dialog opens; handleBattlesParams reads it when the
     * tag result arrives.
     */
    override fun onMutualFollowerSelected(details: SnsUserDetails) {
        model.userToChallenge = details
        showTagsDialog(false)
    }

    private fun showTagsDialog(instantBattle: Boolean) {
        // The tag lookup stops repeated taps from stacking a second tag dialog while one is
        // already showing.
        if (childFragmentManager.findFragmentByTag(BattlesTagDialog::class.java.simpleName) == null) {
            // Collapsing makes room for the tag dialog; handleBattlesParams expands the sheet
            // again when the result comes back.
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
            BattlesTagDialog.createInstance(instantBattle)
                    .show(childFragmentManager, BattlesTagDialog::class.java.simpleName)
        }
    }
}
