/*
 * Bottom-sheet dialog that lets the user pick a number and returns it to the caller as a fragment
 * result. showDialog packs the count and default number into the arguments. onAttach injects those
 * arguments, the theme and the view model. Once the view exists, the view model's item list and
 * default selection are fed to the adapter. Tapping a row posts the number under
 * NUMBER_SELECTED_REQUEST_KEY and closes the sheet.
 */
package io.wondrous.sns.consumables.useboost

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.meetme.util.android.os.toParcelableDataArgs
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import com.selvetor.di.viewmodel.ViewModel

import io.wondrous.sns.consumables.useboost.data.MultiUseArgs
import io.wondrous.sns.di.snsFragmentComponent
import io.wondrous.sns.theme.SnsTheme
import io.wondrous.sns.theme.material.SnsMaterialBottomSheetDialogFragment

import javax.inject.Inject

import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

import sns.core.R

import unnamed.DimensionUtils

internal class ConsumablesMultiUseSelectorDialogFragment : SnsMaterialBottomSheetDialogFragment() {

    @Inject
    internal lateinit var args: MultiUseArgs
    @Inject
    @JvmField
    var injectedTheme: SnsTheme? = null
    override val snsTheme: SnsTheme?
        get() = injectedTheme
    @ViewModel @Inject internal lateinit var viewModel: ConsumablesMultiUseSelectorViewModel

    /**
     * 70% of the screen height; a 2000 px screen gives 1400.
     */
    private val modalHeight: Int
        get() = (DimensionUtils.screenHeight() * 0.7).toInt()

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so args, the theme and the view model are set
        // before the base class continues attaching.
        snsFragmentComponent()
            .consumablesMultiUseSelectorComponent().inject(this)
        super.onAttach(context)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState) .apply {
            // The bottom-sheet view exists only once the dialog is shown, so sizing is done in the
            // show listener. The cast relies on the base class building a BottomSheetDialog.
            setOnShowListener { dialogInterface ->
                val bottomSheetDialog = dialogInterface as BottomSheetDialog
                val bottomSheet: View? = bottomSheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet)

                bottomSheet?.let { view ->
                    BottomSheetBehavior.from(view).apply {
                        // The sheet opens fully expanded. Skipping the collapsed state makes a
                        // downward drag hide the sheet instead of stopping at the peek height.
                        skipCollapsed = true
                        state = BottomSheetBehavior.STATE_EXPANDED
                    }

                    // Only lists over 10 rows get the fixed height; with a count of 25 on a 2000
                    // px screen the sheet is 1400 px tall, while 10 or fewer rows keep the
                    // layout's own height.
                    if (args.count > 10) {
                        view.layoutParams = view.layoutParams.apply {
                            height = modalHeight
                        }
                    }
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sns_consumables_multi_use_selector_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val adapter = ConsumablesMultiUseSelectorAdapter { number ->
            setFragmentResult(NUMBER_SELECTED_REQUEST_KEY, bundleOf(NUMBER_SELECTED_RESULT_KEY to number))
            // Allowing state loss keeps the dismiss from throwing if the tap lands after the
            // fragment's state was saved.
            dismissAllowingStateLoss()
        }

        view.findViewById<RecyclerView>(R.id.sns_consumables_multi_use_selector_list).adapter = adapter
        LiveDataUtils.observe(viewModel.items, viewLifecycleOwner) { adapter.submitList(it) }
        // If the selection arrives before the list, setSelectedNumber finds no row, but binding
        // reads the stored value once rows appear.
        LiveDataUtils.observe(viewModel.selectedNumber, viewLifecycleOwner) { adapter.setSelectedNumber(it) }
    }

    companion object {
        @JvmStatic
        internal fun showDialog(count: Int, defaultNumber: Int, fragmentManager: FragmentManager, tag: String? = null) {
            ConsumablesMultiUseSelectorDialogFragment()
                .apply {
                    arguments = MultiUseArgs(
                        count = count,
                        defaultNumber = defaultNumber
                    ).toParcelableDataArgs()
                }.show(fragmentManager, tag)
        }

        /**
         * Callers listen with this request key and read the chosen Int from the bundle under
         * NUMBER_SELECTED_RESULT_KEY.
         */
        const val NUMBER_SELECTED_REQUEST_KEY = "number_selected_request_key"
        const val NUMBER_SELECTED_RESULT_KEY = "number_selected_result_key"
    }
}
