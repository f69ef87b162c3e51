/*
 * Builds the streamer's next date filter form in code, shows only the controls the next date
 * config turns on, and on save stores the choice and reports back. onCreateView reads
 * StreamerNextDateFilterPreference once and keeps that snapshot as the "before" filters. The save
 * listener builds a FilterData from the controls and passes both snapshots to onSave. When blind
 * date flipped, onSave delivers a restart at once; otherwise it updates the running game on the
 * server and delivers no restart on success. deliver sends the result through FragmentUtils and
 * closes the dialog, and the game id comes from the argument set in showDialog.
 */
package io.wondrous.sns.nextdate.streamer

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import com.meetme.util.android.FragmentUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.fragment.SnsDialogFragment
import io.wondrous.sns.nextdate.streamer.StreamerNextDateFilterDialogFragment.Companion.showDialog
import sns.core.R
import unnamed.ConfigValues
import unnamed.ToastHelper

/**
 * The streamer's filters of a running next date game ([showDialog] with its game id): who may join (gender, close in
 * age, near the streamer), the round's time and blind date, each as the config offers it. Saving stores them
 * ([StreamerNextDateFilterPreference], which the next start reads) and hands the game on: a change of blind date
 * restarts the game (the result's "filters_restart_game"), other changes update the running game on the server. The
 * result goes under sns_request_next_date_filter_dialog.
 */
class StreamerNextDateFilterDialogFragment : SnsDialogFragment() {

    /**
     * Set in onCreateView and used again in onSave, so a save needs the view to have been created
     * first.
     */
    private lateinit var preference: StreamerNextDateFilterPreference

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        preference = StreamerNextDateFilterPreference(ConfigValues.getPreferences(requireContext()))
        // This snapshot is the "before" value that onSave compares against. It is also the
        // fallback for any group that has nothing checked.
        val filters = preference.get()
        val context = requireContext()
        val genders = RadioGroup(context).apply {
            // One radio button per Gender value. The enum name goes in the tag, which the save
            // listener reads back, and the label is that name lowercased with its first letter
            // raised, e.g. FEMALE shows "Female".
            Gender.values().forEach { gender ->
                addView(RadioButton(context).apply {
                    // Each button needs its own id so the RadioGroup keeps a single check and
                    // checkedRadioButtonId can find it again.
                    id = View.generateViewId()
                    tag = gender.name
                    text = gender.name.lowercase().replaceFirstChar { it.uppercase() }
                    // The stored gender is compared ignoring case, so a stored "female" still
                    // checks FEMALE.
                    isChecked = gender.name.equals(filters.gender, ignoreCase = true)
                })
            }
        }
        val closeInAge = CheckBox(context).apply {
            setText(R.string.sns_next_date_filter_close_in_age)
            isChecked = filters.peopleCloseInAge
        }
        val nearMe = CheckBox(context).apply {
            setText(R.string.sns_next_date_filter_near_me)
            isChecked = filters.peopleNearMe
        }
        val roundTimes = RadioGroup(context).apply {
            // The checked button is the value equal to RoundTime.fromTime of the stored seconds.
            // The RoundTime itself is the tag, so the save listener reads its timeInSec back.
            val chosen = RoundTime.fromTime(filters.roundTime)
            RoundTime.values().forEach { time ->
                addView(RadioButton(context).apply {
                    id = View.generateViewId()
                    tag = time
                    setText(time.buttonResId)
                    isChecked = time == chosen
                })
            }
        }
        val blindDate = CheckBox(context).apply {
            setText(R.string.sns_next_date_filter_blind_date)
            isChecked = filters.isBlindDateEnabled
        }
        val save = Button(context).apply { setText(R.string.sns_next_date_filter_save) }
        // only the filters the config turns on show
        genders.visibility = View.GONE
        roundTimes.visibility = View.GONE
        blindDate.visibility = View.GONE
        // Only the first config value is used; it is read on the io scheduler and applied on the
        // main thread. On an error the three gated controls stay hidden and the error is only
        // logged, while close in age and near me always show.
        disposables += snsComponent().dataComponent().config().nextDateConfig
            .firstOrError()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ config ->
                genders.visibility = if (config.genderFilterEnabled) View.VISIBLE else View.GONE
                roundTimes.visibility = if (config.chooseRoundTimeEnabled) View.VISIBLE else View.GONE
                blindDate.visibility = if (config.blindDateConfig.enabled) View.VISIBLE else View.GONE
            }, { Log.e(TAG, "No next date config", it) })
        save.setOnClickListener {
            // A group with nothing checked has checkedRadioButtonId -1, so findViewById gives null
            // and the stored value is kept. A hidden group still saves whatever button is checked
            // in it.
            val checkedGender = genders.findViewById<View>(genders.checkedRadioButtonId)?.tag as? String
            val checkedTime = roundTimes.findViewById<View>(roundTimes.checkedRadioButtonId)?.tag as? RoundTime
            val chosen = FilterData(
                checkedGender ?: filters.gender,
                closeInAge.isChecked,
                nearMe.isChecked,
                checkedTime?.timeInSec ?: filters.roundTime,
                blindDate.isChecked
            )
            // Stops a second tap from starting another save. It is never enabled again, because
            // every path through onSave ends in dismiss.
            save.isEnabled = false
            onSave(filters, chosen)
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            listOf(genders, closeInAge, nearMe, roundTimes, blindDate, save).forEach { addView(it) }
        }
    }

    private fun onSave(before: FilterData, chosen: FilterData) {
        // The choice is stored before any server call, so it stays stored even when the update
        // then fails.
        preference.set(chosen)
        // Example: blind date was off and is now on. The preference holds the new filters, the
        // result asks for a restart, and no server update is sent.
        if (chosen.isBlindDateEnabled != before.isBlindDateEnabled) {
            // the game starts again in the mode chosen
            return deliver(true)
        }
        val gameId = requireArguments().getString(ARG_GAME_ID).orEmpty()
        // The server gets the gender lowercased, and no round time when the value is 0 or less;
        // e.g. a roundTime of 0 is sent as null.
        disposables += snsComponent().dataComponent().nextDate()
            .updateGame(
                gameId,
                chosen.peopleCloseInAge,
                chosen.peopleNearMe,
                chosen.gender.lowercase(),
                chosen.roundTime.takeIf { it > 0 },
                chosen.isBlindDateEnabled
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ deliver(false) }, {
                // On failure the dialog closes without delivering any result, after logging and a
                // generic toast.
                Log.e(TAG, "Could not update the game $gameId", it)
                ToastHelper.showToast(requireContext(), sns.common.ui.R.string.sns_error_unexpected)
                dismiss()
            })
    }

    /**
     * The result is RESULT_OK with the restart flag under EXTRA_RESTART_GAME. The dialog closes
     * right after.
     */
    private fun deliver(restartGame: Boolean) {
        FragmentUtils.deliverResult(this, Activity.RESULT_OK, Intent().putExtra(EXTRA_RESTART_GAME, restartGame))
        dismiss()
    }

    companion object {
        private const val TAG = "StreamerNextDateFilters"
        private const val ARG_GAME_ID = "game_id"
        private const val EXTRA_RESTART_GAME = "filters_restart_game"

        @JvmStatic
        fun showDialog(fragmentManager: FragmentManager, gameId: String) {
            StreamerNextDateFilterDialogFragment().apply {
                arguments = Bundle().apply { putString(ARG_GAME_ID, gameId) }
                // Sets only the request code sns_request_next_date_filter_dialog, with no target
                // fragment, for the result that deliver sends.
                @Suppress("DEPRECATION")
                setTargetFragment(null, R.id.sns_request_next_date_filter_dialog)
                // Tagged with the class simple name, which dismissIfNeed looks up again.
                show(fragmentManager, StreamerNextDateFilterDialogFragment::class.java.simpleName)
            }
        }

        /**
         * Dismisses the dialog found under that tag in the activity's fragment manager; it does
         * nothing if none is there.
         */
        @JvmStatic
        fun dismissIfNeed(activity: AppCompatActivity) {
            (activity.supportFragmentManager.findFragmentByTag(StreamerNextDateFilterDialogFragment::class.java.simpleName)
                as? StreamerNextDateFilterDialogFragment)?.dismiss()
        }
    }
}
