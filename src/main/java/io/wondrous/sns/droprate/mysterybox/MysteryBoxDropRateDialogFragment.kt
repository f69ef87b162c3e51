/*
 * Shows the drop-rate dialog for one mystery box product on top of AbsDropRateDialogFragment.
 * showIfMissing stores the args in the fragment arguments. onAttach then injects the theme and the
 * view model, and the view model is built from those same arguments. onViewCreated titles the
 * dialog with the product name whenever the view model emits one.
 */
package io.wondrous.sns.droprate.mysterybox

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.fragment.app.FragmentManager

import com.meetme.util.android.os.toParcelableDataArgs
import com.meetme.util.androidx.lifecycle.observe
import com.selvetor.di.viewmodel.ViewModel

import io.wondrous.sns.di.snsFragmentComponent
import io.wondrous.sns.droprate.AbsDropRateDialogFragment
import io.wondrous.sns.theme.SnsTheme

import javax.inject.Inject

import sns.core.R

class MysteryBoxDropRateDialogFragment : AbsDropRateDialogFragment<MysteryBoxDropRateViewModel>() {

    @Inject
    @JvmField
    var injectedTheme: SnsTheme? = null

    @Inject
    @ViewModel
    internal lateinit var viewModel: MysteryBoxDropRateViewModel

    override val snsTheme: SnsTheme?
        get() = injectedTheme

    override fun onAttach(context: Context) {
        // Injection comes before super.onAttach, so injectedTheme and viewModel are set before any
        // base-class lifecycle code runs.
        snsFragmentComponent()
            .mysteryBoxDropRateComponent()
            .inject(this)

        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to viewLifecycleOwner, so title updates stop when the view is destroyed. Each
        // emitted name, for example "Gold", is formatted into the sns_mystery_box_chances string.
        viewModel.productName.observe(viewLifecycleOwner) { name ->
            titleView.text = getString(R.string.sns_mystery_box_chances, name)
        }
    }

    /**
     * Hands the injected instance to the base class, so it is only valid after onAttach has filled
     * the lateinit field.
     */
    override fun requireVideModel(): MysteryBoxDropRateViewModel = viewModel

    companion object {

        const val TAG = "mystery_box_drop_rate_dialog_tag"

        private fun newInstance(args: MysteryBoxDropRateArgs) =
            MysteryBoxDropRateDialogFragment().apply {
                arguments = args.toParcelableDataArgs()
            }

        fun showIfMissing(
            fragmentManager: FragmentManager,
            args: MysteryBoxDropRateArgs,
            tag: String? = TAG
        ) {
            // If a fragment with this tag is already in the manager, nothing is shown, which keeps
            // repeated calls from stacking dialogs.
            if (fragmentManager.findFragmentByTag(tag) == null) {
                newInstance(args).show(fragmentManager, tag)
            }
        }
    }
}
