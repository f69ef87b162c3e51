/*
 * Shows a dialog telling the user how long they must stay live to earn a number of credits in the
 * app's currency. The factory methods store a progress flag, the required duration and the credit
 * count in the fragment arguments, and setupUi reads them back to build the title and a message
 * with bold parts. When the flag is set, the dialog starts locked, with a progress bar and no
 * usable close button. It is unlocked when the injected view model's dialogClosable emits.
 */
package io.wondrous.sns.livebonus

import android.app.Dialog
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import com.selvetor.di.viewmodel.ViewModel
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.fragment.SnsDialogDaggerFragment
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import sns.core.R
import unnamed.FragmentManagerUtils

class LiveBonusAvailableDialog : SnsDialogDaggerFragment<LiveBonusAvailableDialog>() {

    companion object {
        /**
         * Bundle keys shared by createInstance, which writes the values, and setupUi, which reads
         * them.
         */
        private const val ARG_DURATION_REQUIREMENT = "arg_live_bonus_duration_requirement"
        private const val ARG_CREDITS = "arg_live_bonus_credits"
        private const val ARG_WITH_PROGRESS_BAR = "arg_live_bonus_with_progress_bar"

        @JvmStatic
        fun createInstance(withProgress: Boolean, durationRequirement: Long, credits: Int): LiveBonusAvailableDialog {
            val dialog = LiveBonusAvailableDialog()
            val args = Bundle()
            args.putBoolean(ARG_WITH_PROGRESS_BAR, withProgress)
            args.putLong(ARG_DURATION_REQUIREMENT, durationRequirement)
            args.putInt(ARG_CREDITS, credits)
            dialog.arguments = args
            return dialog
        }

        /**
         * The class's simple name is both the lookup tag and the show tag, so a call while a
         * dialog with that tag is already in the manager does nothing.
         */
        @JvmStatic
        fun showIfNotExist(
            withProgressBar: Boolean,
            durationRequirement: Long,
            credits: Int,
            fragmentManager: FragmentManager
        ) {
            if (!FragmentManagerUtils.hasFragment(fragmentManager, LiveBonusAvailableDialog::class.java.simpleName)) {
                val bonusAvailableDialog =
                    createInstance(withProgressBar, durationRequirement, credits)
                bonusAvailableDialog.show(fragmentManager, LiveBonusAvailableDialog::class.java.simpleName)
            }
        }
    }

    @Inject
    lateinit var appSpecifics: SnsAppSpecifics

    @ViewModel
    @Inject
    lateinit var viewModel: LiveBonusAvailableViewModel

    /**
     * Assigned in onViewCreated; reading them earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var closeView: View
    private lateinit var progressBar: ProgressBar
    private lateinit var messageView: TextView
    private lateinit var titleView: TextView

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState)
            .apply { requestWindowFeature(Window.FEATURE_NO_TITLE) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.sns_live_bonus_available_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        closeView = view.findViewById(R.id.sns_live_bonus_dialog_close)
        progressBar = view.findViewById(R.id.sns_live_bonus_dialog_progress_bar)
        messageView = view.findViewById(R.id.sns_live_bonus_dialog_message)
        titleView = view.findViewById(R.id.sns_live_bonus_dialog_title)

        setupUi()

        // Bound to the view lifecycle, so the callback stops with the view. The emitted value is
        // ignored, and the callback runs whether or not the progress flag was set.
        viewModel.dialogClosable.observe(viewLifecycleOwner, Observer { makeDialogClosable() })
    }

    /**
     * Reverses the lock that setupUi applies: shows the close button, hides the progress bar and
     * allows cancelling by back press or outside touch.
     */
    private fun makeDialogClosable() {
        closeView.visibility = View.VISIBLE
        progressBar.visibility = View.GONE
        requireDialog().apply {
            setCancelable(true)
            setCanceledOnTouchOutside(true)
        }
    }

    private fun setupUi() {
        // Comparing with true makes a missing key count as false.
        val withProgressBar = requireArguments().get(ARG_WITH_PROGRESS_BAR) == true
        if (withProgressBar) {
            requireDialog().apply {
                setCancelable(false)
                setCanceledOnTouchOutside(false)
            }
            // INVISIBLE keeps the button's layout space, so nothing shifts when makeDialogClosable
            // reveals it.
            closeView.visibility = View.INVISIBLE
            progressBar.visibility = View.VISIBLE
        }

        val currencyName = getString(appSpecifics.economyManager.getCurrencyName())
        val duration = formatDuration(requireArguments().getLong(ARG_DURATION_REQUIREMENT))
        // For example, 50 credits give "50 " followed by the currency name; addBoldSpan later
        // searches for this exact text.
        val credits = requireArguments().getInt(ARG_CREDITS).toString() + " " + currencyName
        val message = getString(R.string.sns_live_bonus_dialog_text, duration, credits)

        messageView.text = message.addBoldSpan(duration, credits)
        titleView.text = getString(R.string.sns_live_bonus_dialog_headline, currencyName)
        closeView.setOnClickListener { dismiss() }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Sets the window animation and a transparent background once the activity exists. The
        // window may be null, so the calls are skipped in that case.
        requireDialog().window?.attributes?.windowAnimations =
            R.style.Sns_LiveBonus_PopupAnimation
        requireDialog().window
            ?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    override fun createInjector(): SnsInjector<LiveBonusAvailableDialog> = SnsInjector {
        fragmentComponent().liveBonusAvailableDialogComponent().inject(it)
    }

    /**
     * Bolds only the first occurrence of each part. Each part must appear in the receiver, since
     * indexOf otherwise returns -1 and that becomes the span start.
     */
    private fun String.addBoldSpan(vararg parts: String): SpannableStringBuilder {
        val text = SpannableStringBuilder(this)
        parts.forEach {
            val start = text.indexOf(it)
            text.setSpan(
                StyleSpan(Typeface.BOLD),
                start,
                start + it.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return text
    }

    /**
     * Truncates to whole units: 45000 ms becomes 45 seconds, 59999 ms becomes 59 seconds, and
     * 150000 ms becomes 2 minutes. The plural form is chosen by the same count it shows.
     */
    private fun formatDuration(durationMs: Long): String {
        var minutes = TimeUnit.MILLISECONDS.toMinutes(durationMs).toInt()
        return if (minutes < 1) {
            val durationSec =
                TimeUnit.MILLISECONDS.toSeconds(durationMs).toInt()
            resources.getQuantityString(
                sns.common.ui.R.plurals.sns_duration_seconds_full, durationSec, durationSec)
        } else {
            minutes = TimeUnit.MILLISECONDS.toMinutes(durationMs).toInt()
            resources.getQuantityString(
                sns.common.ui.R.plurals.sns_duration_minutes_full, minutes, minutes)
        }
    }
}
