/*
 * Shows a bottom-sheet dialog for a spotlight consumable, with its image, title, description,
 * available count and duration, and lets the user use it or open an info link. Dependencies are
 * injected in onAttach. onViewCreated then sends button clicks to the view model and observes its
 * LiveData to fill in the views. The same observers dismiss the sheet, open a web view or show a
 * toast. The arguments set by newInstance are read back by ConsumablesUseSpotlightModule to build
 * the view model's input.
 */
package io.wondrous.sns.consumables.usespotlight

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.meetme.util.android.os.toParcelableDataArgs
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import com.selvetor.di.viewmodel.ViewModel

import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.androidx.core.toast
import io.wondrous.sns.consumables.formatter.SpotlightTimeFormatter
import io.wondrous.sns.consumables.usespotlight.data.UseSpotlightArgs
import io.wondrous.sns.di.snsFragmentComponent
import io.wondrous.sns.fragment.SnsWebviewDialogFragment
import io.wondrous.sns.theme.SnsTheme
import io.wondrous.sns.theme.material.SnsMaterialBottomSheetDialogFragment
import io.wondrous.sns.util.extensions.ignoreExpandedStateIfHeightIsLessThanPeekHeight
import io.wondrous.sns.util.extensions.setTextOrHideIfEmpty

import javax.inject.Inject

import sns.core.R

class ConsumablesUseSpotlightDialogFragment : SnsMaterialBottomSheetDialogFragment() {

    /**
     * Nullable and exposed as a plain field so injection can assign it directly; snsTheme returns
     * null until onAttach has injected it.
     */
    @Inject
    @JvmField
    var injectedTheme: SnsTheme? = null
    override val snsTheme: SnsTheme?
        get() = injectedTheme

    @Inject
    lateinit var imageLoader: SnsImageLoader

    @Inject
    @ViewModel
    lateinit var viewModel: ConsumablesUseSpotlightViewModel

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the theme, image loader and view model are set
        // before onCreateDialog and onViewCreated read them.
        snsFragmentComponent()
            .consumablesUseSpotlightComponent()
            .inject(this)
        super.onAttach(context)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // The cast assumes super.onCreateDialog returns a BottomSheetDialog, and it would
            // throw otherwise. The helper is applied each time the dialog is shown, once its
            // content has been measured.
            setOnShowListener { (it as BottomSheetDialog).ignoreExpandedStateIfHeightIsLessThanPeekHeight() }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.sns_consumables_use_spotlight_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val spotlightImage = view.findViewById<ImageView>(R.id.sns_consumables_use_spotlight_image)
        val spotlightTitle = view.findViewById<TextView>(R.id.sns_consumables_use_spotlight_title)
        val infoBtn = view.findViewById<View>(R.id.sns_consumables_use_spotlight_info_icon)
        val spotlightDescription = view.findViewById<TextView>(R.id.sns_consumables_use_spotlight_description)
        val quantityText = view.findViewById<TextView>(R.id.sns_consumables_use_spotlight_quantity)
        val useBtn = view.findViewById<View>(R.id.sns_consumables_use_spotlight_btn_use)
        val spotlightDuration = view.findViewById<TextView>(R.id.sns_consumables_use_spotlight_duration)

        // Clicks only notify the view model; every visible change comes back through the LiveData
        // observers below.
        useBtn.setOnClickListener { viewModel.onUseClicked() }
        infoBtn.setOnClickListener { viewModel.onInfoButtonClick() }

        // The info icon appears only when the link value is defined, so a missing link hides it.
        LiveDataUtils.observe(viewModel.getInfoLink(), viewLifecycleOwner) { url ->
            infoBtn.isVisible = url.isDefined()
        }
        LiveDataUtils.observe(viewModel.getSpotlightTitle(), viewLifecycleOwner) { spotlightTitle.text = it }
        // orNull turns an absent description into null, which setTextOrHideIfEmpty uses to hide
        // the view.
        LiveDataUtils.observe(viewModel.getSpotlightDescription(), viewLifecycleOwner) { spotlightDescription.setTextOrHideIfEmpty(it.orNull()) }
        LiveDataUtils.observe(viewModel.getSpotlightImage(), viewLifecycleOwner) { url ->
            imageLoader.loadImage(url, spotlightImage, SnsImageLoader.Options.with().centerInside().build())
        }
        // The count is converted with toInt for the format argument, so a count of 3 fills the
        // sns_x_available string with 3.
        LiveDataUtils.observe(viewModel.getSpotlightAvailableCount(), viewLifecycleOwner) { availableCount ->
            quantityText.text = getString(sns.common.ui.R.string.sns_x_available, availableCount.toInt())
        }
        // dismissAllowingStateLoss avoids the IllegalStateException a normal dismiss throws if
        // this event arrives after the state was saved.
        LiveDataUtils.observe(viewModel.getOnDismiss(), viewLifecycleOwner) { dismissAllowingStateLoss() }

        // When the product is not usable, the use button is hidden rather than disabled.
        LiveDataUtils.observe(viewModel.isConsumablesProductUsable(), viewLifecycleOwner) { enabled ->
            useBtn.isVisible = enabled
        }

        LiveDataUtils.observe(viewModel.getOpenInfoLink(), viewLifecycleOwner) { url -> SnsWebviewDialogFragment.show(this, url) }
        LiveDataUtils.observe(viewModel.getOnTemporarilyUnavailableBoost(), viewLifecycleOwner) {
            toast(R.string.sns_video_calling_maintenance_error_dialog_message, Toast.LENGTH_LONG)
        }
        LiveDataUtils.observe(viewModel.getSpotlightDuration(), viewLifecycleOwner) {
            // The duration is widened to Long before it is formatted with the current context.
            spotlightDuration.text = SpotlightTimeFormatter.format(requireContext(), it.toLong())
        }
    }

    companion object {

        @JvmStatic
        fun newInstance(useSpotlightArgs: UseSpotlightArgs): ConsumablesUseSpotlightDialogFragment {
            return ConsumablesUseSpotlightDialogFragment()
                .apply {
                    arguments = useSpotlightArgs.toParcelableDataArgs()
                }
        }

        @JvmStatic
        fun showDialog(useSpotlightArgs: UseSpotlightArgs, fragmentManager: FragmentManager, tag: String? = null) {
            newInstance(useSpotlightArgs).show(fragmentManager, tag)
        }
    }
}
