/*
 * A bottom sheet lets the host edit two game settings, round time and allow-repeats, and save them
 * through the shared NextGuestViewModel. The settings passed to newInstance travel in the
 * arguments bundle and are read back in onViewCreated. There, only the sections whose enabled flag
 * is set are shown, and their radio buttons are pre-selected. The radio listeners then write each
 * choice into newSettingsData and enable the save button. Save shows the progress bar and hands
 * the object to the view model, and the broadcasterUpdateGameResult observer hides the bar again
 * and either dismisses the sheet or shows an error toast.
 */
package io.wondrous.sns.nextguest.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup

import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentManager

import com.selvetor.di.viewmodel.ViewModel

import io.wondrous.sns.data.model.nextguest.NextGuestAllowRepeats
import io.wondrous.sns.data.model.nextguest.NextGuestHostSettings
import io.wondrous.sns.data.model.nextguest.NextGuestRoundTime
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.fragment.SnsBottomSheetDialogDaggerFragment
import io.wondrous.sns.nextdate.streamer.RoundTime
import io.wondrous.sns.nextguest.NextGuestViewModel

import javax.inject.Inject

import kotlin.jvm.JvmStatic

import sns.core.R

import unnamed.ToastHelper
import unnamed.ViewVisibility

class NextGuestSettingsFragment : SnsBottomSheetDialogDaggerFragment<NextGuestSettingsFragment>() {

    override fun createInjector(): SnsInjector<NextGuestSettingsFragment> =
        SnsInjector { fragmentComponent().nextGuestSettingsComponent().inject(it) }

    @Inject
    @ViewModel
    lateinit var viewModel: NextGuestViewModel

    companion object {
        private const val ARG_GAME_SETTINGS = "NextGuestSettingsFr:args:gameSettings"
        const val TAG = "NextGuestSettingsFr"

        /**
         * Wraps the host settings in the arguments bundle, so the fragment can read them back in
         * onViewCreated after being recreated.
         */
        @JvmStatic
        fun newInstance(settings: NextGuestHostSettings): NextGuestSettingsFragment {
            return NextGuestSettingsFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_GAME_SETTINGS, settings)
                }
            }
        }

        /**
         * The tag lookup keeps a second copy of the sheet from being stacked when a sheet with TAG
         * is already added.
         */
        @JvmStatic
        fun showDialog(fragmentManager: FragmentManager, gameSettings: NextGuestHostSettings) {
            if (fragmentManager.findFragmentByTag(TAG) == null) {
                newInstance(gameSettings).show(fragmentManager, TAG)
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.sns_fragment_next_guest_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val progressBar = view.findViewById<View>(R.id.sns_next_guest_settings_progress_bar)

        val allowRepeatsTitle = view.findViewById<View>(R.id.sns_next_guest_settings_allow_repeats_title)
        val allowRepeatsGroup = view.findViewById<RadioGroup>(R.id.sns_next_guest_settings_allow_repeats_group)

        val roundTimeTitle = view.findViewById<View>(R.id.sns_next_guest_settings_round_time_title)
        val roundTimeGroup = view.findViewById<RadioGroup>(R.id.sns_next_guest_settings_round_time_group)

        val saveButton = view.findViewById<View>(R.id.sns_next_guest_settings_save)

        var newSettingsData = NextGuestHostSettings()

        // The progress bar is hidden for every result. A success dismisses the sheet, with a toast
        // only when the data is true. A failure keeps the sheet open so the host can press save
        // again.
        observe(viewModel.broadcasterUpdateGameResult, viewLifecycleOwner) { result ->
            progressBar.visibility = View.GONE
            if (result.isSuccess) {
                if (result.data == true) {
                    ToastHelper.showToast(context, R.string.sns_next_guest_settings_success_update_toast)
                }
                dismiss()
            } else {
                ToastHelper.showToast(activity, R.string.sns_blocked_users_snack_bar_error)
            }
        }


        // The radio listeners are attached only after this block, so the check() calls made while
        // pre-selecting do not run them and do not enable save.
        arguments?.getParcelable<NextGuestHostSettings>(ARG_GAME_SETTINGS)?.let { settings ->
            progressBar.visibility = View.GONE
            newSettingsData = settings
            // A section whose enabled flag is false is not made visible or pre-selected here, so
            // its listener only runs if the layout already shows it.
            if (settings.roundTimeEnabled) {
                ViewVisibility.setVisible(true, roundTimeTitle, roundTimeGroup)
                setChosenRoundTimeOption(roundTimeGroup, settings.roundTimeInSec)
            }
            if (settings.allowRepeatsEnabled) {
                ViewVisibility.setVisible(true, allowRepeatsTitle, allowRepeatsGroup)
                setChosenAllowRepeatOption(allowRepeatsGroup, settings.allowRepeats)
            }
        }

        // Maps the checked button to seconds. Any id not listed, including the one-and-half-minute
        // button, falls to ONE_AND_HALF_MIN. For example, checking the five-minute button stores
        // RoundTime.FIVE_MINS.timeInSec.
        roundTimeGroup.setOnCheckedChangeListener { _, id ->
            newSettingsData.roundTimeInSec = when (id) {
                R.id.sns_next_guest_round_time_one_min_btn -> RoundTime.ONE_MIN.timeInSec
                R.id.sns_next_guest_round_time_two_mins_btn -> RoundTime.TWO_MINS.timeInSec
                R.id.sns_next_guest_round_time_three_mins_btn -> RoundTime.THREE_MINS.timeInSec
                R.id.sns_next_guest_round_time_five_mins_btn -> RoundTime.FIVE_MINS.timeInSec
                else -> RoundTime.ONE_AND_HALF_MIN.timeInSec
            }
            saveButton.isEnabled = true
        }

        // Any id other than the all or favorites buttons, such as the nobody button, stores
        // NOBODY's apiValue.
        allowRepeatsGroup.setOnCheckedChangeListener { _, id ->
            newSettingsData.allowRepeats = when (id) {
                R.id.sns_guest_allow_repeat_all_btn -> NextGuestAllowRepeats.ALL.apiValue
                R.id.sns_guest_allow_repeat_favorites_btn -> NextGuestAllowRepeats.FAVORITES.apiValue
                else -> NextGuestAllowRepeats.NOBODY.apiValue
            }
            saveButton.isEnabled = true
        }

        // Saves whatever newSettingsData holds at that moment; the bar stays visible until the
        // result observer fires.
        saveButton.setOnClickListener {
            progressBar.visibility = View.VISIBLE
            viewModel.saveSettingsChanges(newSettingsData)
        }

        // Forces left-to-right order on both groups, so the options keep the same visual order in
        // right-to-left locales.
        ViewCompat.setLayoutDirection(allowRepeatsGroup, ViewCompat.LAYOUT_DIRECTION_LTR)
        ViewCompat.setLayoutDirection(roundTimeGroup, ViewCompat.LAYOUT_DIRECTION_LTR)
    }

    /**
     * Any allowRepeats string other than the ALL or FAVORITES api values, including an unknown
     * one, selects the nobody button.
     */
    private fun setChosenAllowRepeatOption(allowRepeatsGroup: RadioGroup, allowRepeats: String) {
        if (allowRepeats == NextGuestAllowRepeats.ALL.apiValue) {
            allowRepeatsGroup.check(R.id.sns_guest_allow_repeat_all_btn)
        } else if (allowRepeats == NextGuestAllowRepeats.FAVORITES.apiValue) {
            allowRepeatsGroup.check(R.id.sns_guest_allow_repeat_favorites_btn)
        } else {
            allowRepeatsGroup.check(R.id.sns_guest_allow_repeat_nobody_btn)
        }
    }

    /**
     * Compares against NextGuestRoundTime values; a number that matches none of the four selects
     * the one-and-half-minute button.
     */
    private fun setChosenRoundTimeOption(roundsTimeGroup: RadioGroup, roundTimeInSec: Int) {
        if (roundTimeInSec == NextGuestRoundTime.ONE_MIN.timeInSec) {
            roundsTimeGroup.check(R.id.sns_next_guest_round_time_one_min_btn)
        } else if (roundTimeInSec == NextGuestRoundTime.TWO_MINS.timeInSec) {
            roundsTimeGroup.check(R.id.sns_next_guest_round_time_two_mins_btn)
        } else if (roundTimeInSec == NextGuestRoundTime.THREE_MINS.timeInSec) {
            roundsTimeGroup.check(R.id.sns_next_guest_round_time_three_mins_btn)
        } else if (roundTimeInSec == NextGuestRoundTime.FIVE_MINS.timeInSec) {
            roundsTimeGroup.check(R.id.sns_next_guest_round_time_five_mins_btn)
        } else {
            roundsTimeGroup.check(R.id.sns_next_guest_round_time_one_and_half_min_btn)
        }
    }

}
