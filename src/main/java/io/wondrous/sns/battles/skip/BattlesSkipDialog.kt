package io.wondrous.sns.battles.skip

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.meetme.util.android.FragmentUtils
import io.wondrous.sns.data.model.battles.BattleSkipResponse
import io.wondrous.sns.di.Injector
import io.wondrous.sns.fragment.SnsDialogFragment
import javax.inject.Inject
import sns.battles.res.R
import unnamed.BundleHelper
import unnamed.hasFragmentWithTag

class BattlesSkipDialog : SnsDialogFragment() {

    @Inject
    lateinit var factory: ViewModelProvider.Factory
    private val viewModel by viewModels<BattlesSkipViewModel> { factory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the first viewModel access below, since the lazy viewModels delegate
        // reads factory.
        Injector.get(requireContext()).inject(this)
        // Null emissions are ignored; each non-null value dismisses the dialog with a skip result.
        viewModel.getRemainingSkips().observe(this, Observer { remainingSkips ->
            remainingSkips?.let { onBattleSkipped(it) }
        })
        // Any error still ends with RESULT_OK, carrying only a toast message and no skip or
        // end-stream extra.
        viewModel.getException().observe(this, Observer {
            dismissWithResult(Activity.RESULT_OK,
                    Intent().putExtra(EXTRA_TOAST_MESSAGE, getString(sns.common.ui.R.string.sns_errors_generic_default_try_again)))
        })
        viewModel.getSkipsExceeded().observe(this, Observer {
            skipsExceeded -> skipsExceeded?.let(this::onSkipsExceeded)
        })
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sns_battles_forfeit_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws if the dialog was built without createInstance, since the battle id argument is
        // required.
        viewModel.setBattleId(requireNotNull(arguments).getString(ARG_BATTLE_ID)!!)
        view.findViewById<Button>(R.id.sns_forfeit_cancel_btn).setOnClickListener {
            dismissWithResult(Activity.RESULT_CANCELED, null)
        }
        view.findViewById<Button>(R.id.sns_forfeit_leave_battle_btn).setOnClickListener {
            // Does not dismiss here; the dialog closes when one of the observers in onCreate
            // fires.
            viewModel.forfeitBattle();
        }
        view.findViewById<Button>(R.id.sns_forfeit_end_stream_btn).setOnClickListener {
            dismissWithResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_END_STREAM, true))
        }
    }

    /**
     * Delivers the result first, then dismisses; every exit path goes through here.
     */
    private fun dismissWithResult(resultCode: Int, result: Intent?) {
        FragmentUtils.deliverResult(this, resultCode, result)
        dismiss()
    }

    private fun onBattleSkipped(skips: SkippedData) {
        dismissWithResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_SKIP, true).putExtra(EXTRA_TOAST_MESSAGE, when(skips) {
            is SkippedData.RemainingSkips -> {
                getString(R.string.sns_battles_forfeit_skips_remaining, skips.count)
            }
            is SkippedData.Unlimited -> {
                if (skips.reason == BattleSkipResponse.UnlimitedSkipsReason.TOP_GIFTER)
                    getString(R.string.sns_battles_forfeit_unlimited_skips_top_gifter)
                else getString(R.string.sns_battles_forfeit_unlimited_skips)
            }
        }))
    }

    /**
     * maxSkipsPerDay only fills the toast text; the result carries no skip flag.
     */
    private fun onSkipsExceeded(maxSkipsPerDay: Int) {
        dismissWithResult(Activity.RESULT_OK, Intent()
                .putExtra(
                        EXTRA_TOAST_MESSAGE,
                        getString(R.string.sns_battles_forfeit_skips_exceeded, maxSkipsPerDay))
        )
    }

    companion object {
        /**
         * Values keep the BattlesForfeitDialog prefix; receivers read results by these exact
         * strings.
         */
        const val EXTRA_SKIP = "BattlesForfeitDialog.EXTRA_FORFEIT"
        const val EXTRA_TOAST_MESSAGE = "BattlesForfeitDialog.EXTRA_TOAST_MESSAGE"
        const val EXTRA_END_STREAM = "BattlesForfeitDialog.EXTRA_END_STREAM"

        private const val ARG_BATTLE_ID = "BattlesForfeitDialog.ARG_BATTLE_ID"

        @JvmStatic
        fun isAdded(fragmentManager: FragmentManager) =
            fragmentManager.hasFragmentWithTag(BattlesSkipDialog::class.java.simpleName)

        @JvmStatic
        fun showIfNotExists(fragmentManager: FragmentManager, battleId: String) {
            // Uses the simple class name as tag, matching show() below, so a second dialog is
            // never stacked.
            if (isAdded(fragmentManager)) {
                return
            }
            val dialog = BattlesSkipDialog.createInstance(battleId)
            dialog.setTargetFragment(null, sns.core.R.id.sns_request_skip_battle)
            dialog.show(fragmentManager, BattlesSkipDialog::class.java.simpleName)
        }

        @JvmStatic
        fun createInstance(battleId: String): BattlesSkipDialog {
            val dialog = BattlesSkipDialog()
            dialog.arguments =
                    BundleHelper.createStringBundle(ARG_BATTLE_ID, battleId)
            return dialog;
        }
    }
}
