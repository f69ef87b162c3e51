/*
 * Shows a bottom sheet for using a boost item, or for confirming that a new boost should replace
 * the active one. Dependencies are injected in onCreate and a fixed layout is inflated. In
 * onViewCreated, button clicks are wired to the view model, and its LiveData streams are observed
 * to fill text, load images, switch visibility, show a toast or dismiss. The quantity takes a
 * round trip: the view model asks for a selector dialog on the child fragment manager, and the
 * selector's fragment result goes back to the view model, which updates the count label. Callers
 * build the fragment through the companion, which packs the new boost data and the optional active
 * boost data into arguments.
 */
package io.wondrous.sns.consumables.useboost

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.FragmentManager

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import com.selvetor.di.viewmodel.ViewModel

import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.consumables.useboost.data.UseBoostData
import io.wondrous.sns.di.snsFragmentComponent
import io.wondrous.sns.material.updateShapeAppearance
import io.wondrous.sns.theme.SnsTheme
import io.wondrous.sns.theme.material.SnsMaterialBottomSheetDialogFragment
import io.wondrous.sns.util.extensions.ignoreExpandedStateIfHeightIsLessThanPeekHeight
import io.wondrous.sns.util.extensions.setTextOrHideIfEmpty

import javax.inject.Inject

import sns.core.R

import unnamed.ViewVisibility

/**
 * Bottom sheet whose content is driven by ConsumablesUseBoostViewModel; the fragment itself holds
 * no boost state.
 */
class ConsumablesUseBoostDialogFragment : SnsMaterialBottomSheetDialogFragment() {

    @Inject
    lateinit var imageLoader: SnsImageLoader

    /**
     * Nullable so the sheet can run with no injected theme; snsTheme passes this value straight
     * through.
     */
    @Inject
    @JvmField
    var injectedTheme: SnsTheme? = null

    @Inject
    @ViewModel
    lateinit var viewModel: ConsumablesUseBoostViewModel

    override val snsTheme: SnsTheme?
        get() = injectedTheme

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so anything the base class reads through snsTheme
        // or the injected fields during creation already has its injected value.
        snsFragmentComponent().consumablesUseBoostComponent().inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The cast assumes the base class builds a BottomSheetDialog; any other Dialog type would
        // throw here when the sheet is shown.
        dialog.setOnShowListener { (it as BottomSheetDialog).ignoreExpandedStateIfHeightIsLessThanPeekHeight() }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.sns_consumables_use_boost_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val boostNameView: TextView = view.findViewById(R.id.sns_consumables_use_boost_name)
        val boostImageView: ImageView = view.findViewById(R.id.sns_consumables_use_boost_boost_image)
        val titleView: TextView = view.findViewById(R.id.sns_consumables_use_boost_title)
        val newBoostImageView: ImageView = view.findViewById(R.id.sns_consumables_use_boost_new_boost_image)
        val replaceBoostArrowView: ImageView = view.findViewById(R.id.sns_consumables_use_boost_replace)
        val replaceBoostBackground: ImageView = view.findViewById(R.id.sns_consumables_replace_boost_background)
        val descriptionView: TextView = view.findViewById(R.id.sns_consumables_use_boost_description)
        val replaceDescriptionView: TextView = view.findViewById(R.id.sns_consumables_use_boost_replace_description)
        val useView: Button = view.findViewById(R.id.sns_consumables_use_boost_btn_use)
        val multiUseSelectorView: Button = view.findViewById(R.id.sns_consumables_use_boost_multi_use_selector)
        useView.setOnClickListener { viewModel.onUseClicked() }
        multiUseSelectorView.setOnClickListener { viewModel.multiUseSelectorClicked() }
        val cancelBtn = view.findViewById<View>(R.id.sns_consumables_use_boost_btn_cancel)
        cancelBtn.setOnClickListener { viewModel.onCloseClicked() }
        val itemsAvailableView: TextView = view.findViewById(R.id.sns_consumables_use_boost_items_available)

        // Every observer uses viewLifecycleOwner, so updates stop when the view is destroyed and
        // are set up again when it is recreated.
        LiveDataUtils.observe(viewModel.newBoostName, viewLifecycleOwner) { boostNameView.text = it }
        // Switches the sheet into replace mode. It shows the title, the arrow, the second image,
        // the cancel button and the background, and hides the name, the description and the
        // available count.
        LiveDataUtils.observe(viewModel.replaceBoost, viewLifecycleOwner) {
            titleView.text = getString(R.string.sns_are_you_sure)
            useView.text = getString(R.string.sns_consumables_replace)
            ViewVisibility.setVisible(true, titleView, replaceBoostArrowView, newBoostImageView, cancelBtn, replaceBoostBackground)
            ViewVisibility.setVisible(false, boostNameView, descriptionView, itemsAvailableView)
        }

        // This stream and replaceBoostImageUrlActive both load into boostImageView, so the image
        // from whichever emits last is the one shown.
        LiveDataUtils.observe(viewModel.newBoostImageUrl, viewLifecycleOwner) { imageLoader.loadImage(it, boostImageView) }
        LiveDataUtils.observe(viewModel.replaceBoostImageUrlActive, viewLifecycleOwner) { imageLoader.loadImage(it, boostImageView) }
        LiveDataUtils.observe(viewModel.replaceBoostImageUrlNew, viewLifecycleOwner) { imageLoader.loadImage(it, newBoostImageView) }
        // descriptionView is also set by newBoostDescription, so the text from the later emission
        // replaces the earlier one.
        LiveDataUtils.observe(viewModel.useOnStreamerConfirmation, viewLifecycleOwner) {
            descriptionView.text = getString(R.string.sns_consumables_use_boost_on_streamer_confirmation)
        }
        LiveDataUtils.observe(viewModel.newBoostDescription, viewLifecycleOwner) {
            // orNull turns an absent description into null, which setTextOrHideIfEmpty handles, so
            // the description view can be hidden.
            descriptionView.setTextOrHideIfEmpty(it.orNull())
        }
        LiveDataUtils.observe(viewModel.replaceBoostDescriptionVisibility, viewLifecycleOwner) {
            replaceDescriptionView.visibility = if (it) View.VISIBLE else View.GONE
        }
        LiveDataUtils.observe(viewModel.replaceBoostDescription, viewLifecycleOwner) {
            // The pair's first and second values fill the two format arguments of the replace
            // string in that order.
            replaceDescriptionView.text = getString(R.string.sns_consumables_replace_item_with, it.first, it.second)
        }

        // The event shows a maintenance message when the chosen boost is temporarily unavailable.
        LiveDataUtils.observe(viewModel.onTemporarilyUnavailableBoost, viewLifecycleOwner) {
            val toast = Toast.makeText(
                requireContext(),
                R.string.sns_video_calling_maintenance_error_dialog_message,
                Toast.LENGTH_LONG
            )
            // Center the toast's message text
            val group: ViewGroup? = toast.view as? LinearLayout
            // This guard keeps getChildAt from running on a toast view that is missing or has no children.
            if (group != null && group.childCount > 0) {
                (group.getChildAt(0) as TextView).gravity = Gravity.CENTER
            }
            // The toast is shown whether or not centering was applied.
            toast.show()
        }

        // dismissAllowingStateLoss avoids the exception a plain dismiss throws when the host state
        // has already been saved.
        LiveDataUtils.observe(viewModel.onDismiss, viewLifecycleOwner) { dismissAllowingStateLoss() }

        LiveDataUtils.observe(viewModel.newBoostAvailableQuantity, viewLifecycleOwner) {
            itemsAvailableView.text = getString(sns.common.ui.R.string.sns_x_available, it)
        }
        LiveDataUtils.observe(viewModel.multiUseBoost, viewLifecycleOwner) {
            // Only reached for multi-use boosts, so the selector and the available count stay
            // hidden otherwise.
            ViewVisibility.setVisible(true, multiUseSelectorView, itemsAvailableView)
            // Corner reshaping only runs when both views are MaterialButton. With other Button
            // types they keep their default shapes but are still shown.
            if (useView is MaterialButton && multiUseSelectorView is MaterialButton) {
                // Zero two corner sizes on each button
                useView.updateShapeAppearance {
                    it.setTopLeftCornerSize(0f)
                    it.setBottomLeftCornerSize(0f)
                }
                multiUseSelectorView.updateShapeAppearance {
                    it.setTopRightCornerSize(0f)
                    it.setBottomRightCornerSize(0f)
                }
            }
        }
        // The selector is added to childFragmentManager so that its result reaches the listener
        // registered below on the same manager.
        LiveDataUtils.observe(viewModel.openMultiUse, viewLifecycleOwner) { (minQuantity, maxQuantity) ->
            ConsumablesMultiUseSelectorDialogFragment.showDialog(minQuantity, maxQuantity, childFragmentManager)
        }
        LiveDataUtils.observe(viewModel.multiUseCount, viewLifecycleOwner) {
            // Shows the chosen quantity, for example 3 after the user picks 3 in the selector.
            multiUseSelectorView.text = it.toString()
        }

        // These request and result keys must match the ones the selector dialog uses to post its
        // result; otherwise this listener never fires.
        childFragmentManager.setFragmentResultListener(
            "number_selected_request_key",
            viewLifecycleOwner
        ) { _, bundle ->
            val selectedNumber = bundle.getInt("number_selected_result_key")
            // Bundle.getInt gives 0 if the result key is missing, so the view model would receive
            // 0 in that case.
            viewModel.onMultiUseNumberChanged(selectedNumber)
        }
    }

    companion object {

        /**
         * Argument keys under which newInstance stores the boost data in the fragment's arguments.
         */
        const val ARG_NEW_BOOST_DATA = "new_boost_data"
        /**
         * The active boost may be null, in which case a null Parcelable is stored under this key.
         */
        const val ARG_ACTIVE_BOOST_DATA = "active_boost_data"

        @JvmStatic
        fun newInstance(
            newBoost: UseBoostData,
            activeBoost: UseBoostData?
        ): ConsumablesUseBoostDialogFragment {
            // Arguments are set on the fresh instance, so they survive the fragment being
            // recreated by the system.
            return ConsumablesUseBoostDialogFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_NEW_BOOST_DATA, newBoost)
                    putParcelable(ARG_ACTIVE_BOOST_DATA, activeBoost)
                }
            }
        }

        /**
         * Builds the fragment through newInstance and shows it; the tag defaults to null, so no
         * tag is used unless one is given.
         */
        @JvmStatic
        fun showDialog(
            newBoost: UseBoostData,
            activeBoost: UseBoostData?,
            fragmentManager: FragmentManager,
            tag: String? = null
        ) = newInstance(newBoost, activeBoost).show(fragmentManager, tag)
    }
}
