/*
 * A material dialog that shows currency information held in an SnsCurrencyDialogInfo. The show
 * overloads create it with that info in its arguments, from which the DI module reads it. In
 * onAttach the fragment injects its view model through a component built around itself. The views
 * are then bound to the view model's LiveData. A click goes to the view model, which may emit
 * openChallenges. That emission opens the challenges bottom sheet and closes this dialog.
 */
package io.wondrous.sns.currency

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.meetme.util.androidx.lifecycle.LiveDataUtils
import com.selvetor.di.viewmodel.ViewModel

import io.wondrous.sns.challenges.bottomsheet.ChallengesBottomSheetDialogFragment
import io.wondrous.sns.data.challenges.catalog.ChallengeGroup
import io.wondrous.sns.di.Injector
import io.wondrous.sns.economy.SnsCurrencyDialogInfo
import io.wondrous.sns.theme.SnsTheme
import io.wondrous.sns.theme.material.SnsMaterialDialogFragment

import javax.inject.Inject

import kotlin.jvm.JvmStatic

import sns.core.R
import sns.theme.vpaas.SnsFeatureThemeBuilder

class CurrencyInfoDialogFragment : SnsMaterialDialogFragment() {
    companion object {

        /**
         * Argument key shared with CurrencyInfoComponentModule, which reads the parcelable under
         * it.
         */
        const val ARG_CURRENCY_INFO = "arg_currency_info"

        /**
         * Shows the dialog in the fragment's child manager unless one with the same tag is already
         * there, so repeated calls do not stack copies.
         */
        @JvmStatic
        fun show(fragment: Fragment, info: SnsCurrencyDialogInfo, dialogTag: String? = null) {
            if (fragment.childFragmentManager.findFragmentByTag(dialogTag) == null) {
                newInstance(info).show(fragment.childFragmentManager, dialogTag)
            }
        }

        /**
         * Same as the fragment overload, but the dialog belongs to the activity's support manager.
         */
        @JvmStatic
        fun show(activity: FragmentActivity, info: SnsCurrencyDialogInfo, dialogTag: String? = null) {
            if (activity.supportFragmentManager.findFragmentByTag(dialogTag) == null) {
                newInstance(info).show(activity.supportFragmentManager, dialogTag)
            }
        }

        /**
         * Passing the info as a parcelable argument lets the recreated fragment restore it after
         * process death or a configuration change.
         */
        @JvmStatic
        private fun newInstance(info: SnsCurrencyDialogInfo) = CurrencyInfoDialogFragment().apply {
            arguments = Bundle().apply {
                putParcelable(ARG_CURRENCY_INFO, info)
            }
        }
    }

    @Inject
    @ViewModel
    lateinit var viewModel: CurrencyInfoViewModel

    override val snsTheme: SnsTheme = SnsFeatureThemeBuilder.from(sns.common.ui.R.attr.snsModalDialogTheme)
        .vpaasThemeOverlay(sns.common.ui.R.style.Sns_ModalDialogTheme_Vpaas)
        .defaultThemeOverlay(sns.common.ui.R.style.Sns_ModalDialogTheme)
        .build()

    /**
     * Injection runs here so viewModel is set before onCreateView and onViewCreated. The component
     * receives this fragment, which the module uses for arguments and view model scope.
     */
    override fun onAttach(context: Context) {
        Injector.get(context).fragmentComponentBuilder()
            .fragment(this)
            .build()
            .currencyInfoComponent().inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A transparent window background lets the inflated layout's own background define the
        // dialog's shape. The dialog can be null when the fragment is not showing as a dialog.
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        return inflater.inflate(R.layout.sns_currency_info_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val image = view.findViewById<ImageView>(R.id.currency_info_image)
        val title = view.findViewById<TextView>(R.id.currency_info_title)
        val description = view.findViewById<TextView>(R.id.currency_info_description)
        val button = view.findViewById<Button>(R.id.currency_info_button)

        button.setOnClickListener { viewModel.onButtonClick() }

        // Observers are bound to the view lifecycle, so they stop when the view is destroyed, even
        // if the fragment itself remains.
        LiveDataUtils.observe(viewModel.image, viewLifecycleOwner) { image.setImageResource(it) }
        LiveDataUtils.observe(viewModel.title, viewLifecycleOwner) { title.setText(it) }
        LiveDataUtils.observe(viewModel.description, viewLifecycleOwner) { description.setText(it) }
        LiveDataUtils.observe(viewModel.button, viewLifecycleOwner) { button.setText(it) }
        // The sheet is shown on the activity rather than this dialog's child manager, so it stays
        // open after dismiss() removes this dialog.
        LiveDataUtils.observe(viewModel.openChallenges, viewLifecycleOwner) {
            ChallengesBottomSheetDialogFragment.show(
                requireActivity(),
                ChallengeGroup.STREAMER,
                "sourceGiftsMenu",
                tag = ChallengesBottomSheetDialogFragment::class.java.simpleName
            )
            dismiss()
        }
    }
}
