/*
 * Bottom sheet that lets the user pick a battle duration and returns the choice to the caller as a
 * fragment result. The view model is injected in onCreate, before onViewCreated builds the flexbox
 * list and subscribes to its streams. The adapter's selection goes to the view model. When the
 * view model emits durationOptionSelected, the dialog posts the tag it was created with, together
 * with that value, and then closes.
 */
package io.wondrous.sns.battles.duration

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.JustifyContent
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.meetme.util.kt.Delegates

import io.wondrous.sns.di.SnsInjectable
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.di.snsFragmentComponent
import io.wondrous.sns.theme.SnsThemedBottomSheetDialogFragment

import javax.inject.Inject

import sns.battles.res.R

class BattlesDurationDialog : SnsThemedBottomSheetDialogFragment(),
    SnsInjectable<BattlesDurationDialog> {

    companion object {

        const val DIALOG_TAG = "BATTLE_DURATION_DIALOG_TAG"
        /**
         * Key under which the chosen duration is placed in the result bundle.
         */
        const val EXTRA_SELECTED_DURATION = "BATTLE_DURATION_EXTRA"

        @JvmStatic
        fun createInstance(tag: String): BattlesDurationDialog {
            return BattlesDurationDialog().apply {
                arguments = bundleOf("BattlesTagDialog.EXTRA_SELECTED_TAG" to tag)
            }
        }
    }

    @Inject
    lateinit var viewModel: BattlesDurationViewModel

    /**
     * Built on first access; it injects this fragment through the fragment component's battles tag
     * subcomponent.
     */
    override var injector: SnsInjector<BattlesDurationDialog> by Delegates.settableLazy {
        SnsInjector<BattlesDurationDialog> {
            snsFragmentComponent().battlesTagComponent().inject(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onViewCreated, which reads the lateinit viewModel and would throw if it
        // were unset.
        injector.inject(this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Runs once the sheet is shown. The !! throws if the dialog's layout lacks the
            // Material bottom sheet container id.
            setOnShowListener { di ->
                val sheetDialog = di as BottomSheetDialog
                val bottomSheet = sheetDialog.findViewById<FrameLayout>(
                    com.google.android.material.R.id.design_bottom_sheet
                )!!
                // Show the sheet fully expanded
                BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.sns_battles_parameters_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val findButton: TextView = view.findViewById(R.id.sns_battles_parameters_find_button)
        val recyclerView: RecyclerView = view.findViewById(R.id.sns_battles_parameters_recycler_view)
        val battleTypeText: TextView = view.findViewById(R.id.sns_battle_parameters_battle_type)
        val hintTextView: TextView = view.findViewById(R.id.sns_battles_parameters_hint)
        val descriptionTextView: TextView = view.findViewById(R.id.sns_battles_parameters_description)

        view.findViewById<ImageButton>(R.id.sns_battle_parameters_close_button)
            .setOnClickListener {
                dismiss()
            }
        // The value passed in is whatever the adapter's selectedPosition setter supplies, which is
        // the selected position.
        val adapter = BattlesDurationAdapter { duration ->
            viewModel.onDurationSelected(duration)
        }
        // Items run in wrapping, centred rows; the adapter's isWrapBefore setting decides where a
        // line breaks.
        val layoutManager = FlexboxLayoutManager(context).apply {
            flexDirection = FlexDirection.ROW
            flexWrap = FlexWrap.WRAP
            justifyContent = JustifyContent.CENTER
        }
        recyclerView.apply {
            this.layoutManager = layoutManager
            this.adapter = adapter
        }
        findButton.setOnClickListener { viewModel.onFindClicked() }
        findButton.setText(R.string.sns_battles_tag_dialog_send_challenge)
        battleTypeText.setText(R.string.sns_battles_challenge)
        hintTextView.setText(R.string.sns_battles_duration_hint)
        descriptionTextView.setText(R.string.sns_battles_duration_description)

        observe(viewModel.durations, adapter::setItems)
        // Setting selectedPosition here also fires the adapter's listener, so a default selection
        // reaches onDurationSelected just as a click would. An unchanged value fires nothing.
        observe(viewModel.defaultSelectedPosition) { adapter.selectedPosition = it }
        observe(viewModel.durationOptionSelected) { handleDurationSelection(it) }
        // The Find button stays disabled until canProceed emits true.
        observe(viewModel.canProceed) { findButton.isEnabled = it }
    }

    private fun handleDurationSelection(duration: Int) {
        // The tag is copied from the arguments, so it is null if the dialog was not built through
        // createInstance.
        setFragmentResult(
            "PARAMS_REQUEST_BATTLES",
            bundleOf(
                "BattlesTagDialog.EXTRA_SELECTED_TAG" to requireArguments().getString(
                    "BattlesTagDialog.EXTRA_SELECTED_TAG"),
                EXTRA_SELECTED_DURATION to duration
            )
        )
        // Closes only after the result has been posted, so the listener on the same request key
        // gets it.
        dismiss()
    }
}
