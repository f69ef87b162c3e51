/*
 * Bottom sheet dialog that shows one game gift (its image, title, description, cost button and the
 * wheel's prize options) and forwards the user's taps to GameGiftViewModel. Injection runs in
 * onAttach. onCreate then listens for a successful send, and onViewCreated binds the views and
 * subscribes them to the view model's LiveData streams. Each gift emission goes through
 * onGiftOptions, which picks server-supplied confirmation texts or per-verbiage string fallbacks.
 * createInstance packs the gift source and id into the fragment arguments.
 */
package io.wondrous.sns.mysterywheel

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.JustifyContent
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.meetme.util.android.FragmentUtils
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import com.meetme.util.kt.Delegates
import com.selvetor.di.viewmodel.ViewModel

import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.model.ProductVerbiage
import io.wondrous.sns.data.model.VideoGiftProduct
import io.wondrous.sns.data.model.gifts.GiftSource
import io.wondrous.sns.data.model.gifts.ProductOption
import io.wondrous.sns.di.SnsInjectable
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.di.snsFragmentComponent
import io.wondrous.sns.droprate.gift.GiftDropRateArgs
import io.wondrous.sns.droprate.gift.GiftDropRateDialog
import io.wondrous.sns.theme.resolveColor
import io.wondrous.sns.theme.SnsTheme
import io.wondrous.sns.theme.material.SnsMaterialBottomSheetDialogFragment
import io.wondrous.sns.util.CenteredImageSpan
import io.wondrous.sns.util.Truss

import java.text.NumberFormat
import java.util.Locale

import javax.inject.Inject

import kotlin.jvm.JvmStatic

import sns.core.R
import sns.theme.vpaas.SnsFeatureThemeBuilder

import com.squareup.phrase.Phrase
import unnamed.ToastHelper

@Suppress("EXPERIMENTAL_API_USAGE")
class GameGiftDialog : SnsMaterialBottomSheetDialogFragment(), SnsInjectable<GameGiftDialog> {

    /**
     * Theme is resolved from the snsGameGiftDialogTheme attribute, with separate default and Vpaas
     * overlays.
     */
    override val snsTheme = SnsFeatureThemeBuilder.from(R.attr.snsGameGiftDialogTheme)
        .defaultThemeOverlay(R.style.Sns_GameGiftDialogThemeOverlay)
        .vpaasThemeOverlay(R.style.Sns_GameGiftDialogThemeOverlay_Vpaas)
        .build()

    /**
     * Filled by the injector in onAttach, so it must not be touched before that call.
     */
    @ViewModel
    @Inject
    lateinit var viewModel: GameGiftViewModel

    @Inject
    lateinit var appSpecifics: SnsAppSpecifics

    @Inject
    lateinit var imageLoader: SnsImageLoader

    private lateinit var imageView: ImageView
    private lateinit var titleView: TextView
    private lateinit var descriptionView: TextView
    private lateinit var spinButton: Button

    private lateinit var doNotShowAgainView: CheckBox
    /**
     * Shown only while the view model reports a limited gift; its text carries the formatted
     * remaining send count.
     */
    internal lateinit var giftSendLimit: TextView

    private lateinit var giftAdapter: GameGiftAdapter
    /**
     * By default this injects through the fragment component's gameGiftComponent; because it is a
     * var, another injector can be assigned before onAttach to supply different dependencies.
     */
    override var injector: SnsInjector<GameGiftDialog> by Delegates.settableLazy {
        SnsInjector<GameGiftDialog> { snsFragmentComponent().gameGiftComponent().inject(it) }
    }

    override fun onAttach(context: Context) {
        // Injection happens before super.onAttach so every @Inject field is set before onCreate
        // reads viewModel.
        injector.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This observer is bound to the fragment itself, not the view lifecycle, so it persists
        // across view recreation. On success it hands RESULT_OK with EXTRA_KEY_GAME_GIFT_SENT =
        // true back to the caller, then closes the sheet.
        LiveDataUtils.observe(viewModel.finishSuccess(), this) {
            FragmentUtils.deliverResult(
                this,
                Activity.RESULT_OK, Intent().putExtra(EXTRA_KEY_GAME_GIFT_SENT, true)
            )
            dismiss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sns_game_gift_dialog, container, false)
    }

    /**
     * Forces the bottom sheet of this dialog to open fully expanded.
     */
    override fun onStart() {
        super.onStart()

        // The dialog or its sheet view may be absent, in which case the safe calls skip the
        // expansion silently.
        dialog?.apply {
            // Retrieve the View for the BottomSheet
            findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.let {
                BottomSheetBehavior.from(it)
                    // Force it to expand to full height
                    .state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //region initializing views
        val doNotShowCheckedChangeListener = CompoundButton.OnCheckedChangeListener { _, checked ->
            viewModel.doNotShowUpdated(checked)
        }
        doNotShowAgainView = view.findViewById(R.id.sns_gift_do_not_show_again)
        doNotShowAgainView.setOnCheckedChangeListener(doNotShowCheckedChangeListener)

        imageView = view.findViewById(R.id.sns_gift_image)

        titleView = view.findViewById(R.id.sns_gift_info_title)
        descriptionView = view.findViewById(R.id.sns_gift_info_message)

        spinButton = view.findViewById(R.id.sns_gift_action_button)
        spinButton.setOnClickListener { viewModel.spinSelected() }

        val giftInfoView: ImageView = view.findViewById(R.id.sns_gift_info)
        giftInfoView.setOnClickListener {
            viewModel.infoSelected()
        }

        // Recycler view of wheel items
        giftAdapter = GameGiftAdapter(imageLoader = imageLoader)
        // Options flow left to right, wrap onto new rows and are centred. Nested scrolling is off
        // so the list does not claim scroll gestures from the bottom sheet.
        view.findViewById<RecyclerView>(R.id.sns_wheel_rv).apply {
            layoutManager = FlexboxLayoutManager(context).apply {
                flexDirection = FlexDirection.ROW
                flexWrap = FlexWrap.WRAP
                justifyContent = JustifyContent.CENTER
            }
            isNestedScrollingEnabled = false
            adapter = giftAdapter
        }

        giftSendLimit = view.findViewById(R.id.sns_gift_send_limit)
        // A limited gift tints the info icon with colorSecondary; otherwise the theme's iconTint
        // is used. The send-limit label is visible only in the limited case.
        LiveDataUtils.observe(viewModel.isLimitedGift, viewLifecycleOwner) { isLimitedGift: Boolean ->
            val iconColor = resolveColor(
                requireContext(),
                when (isLimitedGift) {
                    true -> com.google.android.material.R.attr.colorSecondary
                    else -> androidx.appcompat.R.attr.iconTint
                },
                0
            )

            giftInfoView.setColorFilter(iconColor)
            giftSendLimit.isVisible = isLimitedGift
        }
        //endregion

        //region adding observers
        val countSendFormatter = NumberFormat.getInstance(Locale.getDefault())
        LiveDataUtils.observe(viewModel.sendCount, viewLifecycleOwner) { count: Int ->
            giftSendLimit.text = getString(R.string.sns_gift_dialog_count_left, countSendFormatter.format(count))
        }
        LiveDataUtils.observe(viewModel.gift, viewLifecycleOwner, ::onGiftOptions)
        // Any load error shows a generic retry toast and closes the dialog, since there is no gift
        // to display.
        LiveDataUtils.observe(viewModel.giftError, viewLifecycleOwner) { _: Throwable ->
            ToastHelper.showToast(requireContext(), sns.common.ui.R.string.sns_errors_generic_default_try_again)
            dismiss()
        }
        // The drop-rate dialog is opened as a child of this dialog, keyed by the product's id and
        // source.
        LiveDataUtils.observe(viewModel.navigateToInfo, viewLifecycleOwner) { product: GameGiftViewModel.Product ->
            GiftDropRateDialog.showIfMissing(
                childFragmentManager,
                GiftDropRateArgs(product.id, product.source)
            )
        }
        LiveDataUtils.observe(viewModel.doNotShowEnabled, viewLifecycleOwner) { enabled: Boolean ->
            doNotShowAgainView.isVisible = enabled
        }
        // Setting isChecked would otherwise fire the listener, which calls doNotShowUpdated and
        // could feed the same value back into this observer.
        LiveDataUtils.observe(viewModel.doNotShowChecked, viewLifecycleOwner) { checked: Boolean ->
            // Temporarily disable listener so it won't loop back
            doNotShowAgainView.setOnCheckedChangeListener(null)
            // Update the checkbox's checked value.
            doNotShowAgainView.isChecked = checked
            doNotShowAgainView.setOnCheckedChangeListener(doNotShowCheckedChangeListener)
        }
        //endregion
    }

    /**
     * Called on every gift emission, so all text and the option list are overwritten each time.
     */
    private fun onGiftOptions(gift: VideoGiftProduct) {
        // Gift image
        imageLoader.loadImage(gift.productImageUrl, imageView)

        // Cost and currency icon
        val cost = gift.humanReadableCost
        // Null when the gift has no currency icon. Otherwise the placeholder text "icon" is
        // wrapped in a CenteredImageSpan so the icon renders inline in place of those characters.
        val imagePair = gift.currencyIconResourceId?.let { imageResId ->
            Truss()
                .pushSpan(
                    CenteredImageSpan(requireActivity(), imageResId)
                )
                .append("icon")
                .popSpan()
                .build()
        }

        // check for product confirmation info
        val confirmation = gift.productConfirmation

        // Get action name
        val verbiageType = gift.verbiage
        // Server-provided confirmation text takes priority; each of title, detail and button text
        // falls back on its own when missing.
        val title = confirmation?.title ?: titleResourceId(verbiageType, gift.name)
        titleView.text = title
        val description = confirmation?.detail ?: descriptionResourceId(verbiageType, gift.name)
        descriptionView.text = description
        val actionButton = confirmation?.buttonText ?: actionResourceId(verbiageType)
        setSpinButtonText(actionButton, imagePair, cost)

        // Wheel items
        gift.productOptions?.let { options ->
            giftAdapter.setItems(options.optionsAsList.sortedWith(
                compareBy<ProductOption> { it.type }
                    .thenByDescending { it.weight }
                    .thenBy { it.name }
            ))
        }
    }

    /**
     * The pattern is formatted with Square's Phrase, which throws for a put key the pattern lacks
     * or for a pattern key left unset. The pattern therefore needs a {cost} key, and an {image}
     * key exactly when an icon is passed.
     */
    private fun setSpinButtonText(pattern: String, image: CharSequence?, cost: String) {
        Phrase.from(pattern)
            .run {
                if (image != null) {
                    put("image", image)
                }
                put("cost", cost)
                format()
            }
            .let { spinButton.text = it }
    }

    /**
     * Any verbiage other than SPIN, OPEN, UNWRAP or PLAY falls through to the "send" wording. The
     * same mapping is used by the two methods below.
     */
    private fun titleResourceId(verbiageType: ProductVerbiage, name: String): String {
        return when (verbiageType) {
            ProductVerbiage.SPIN -> getString(R.string.sns_gift_dialog_title_spin, name)
            ProductVerbiage.OPEN -> getString(R.string.sns_gift_dialog_title_open, name)
            ProductVerbiage.UNWRAP -> getString(R.string.sns_gift_dialog_title_unwrap, name)
            ProductVerbiage.PLAY -> getString(R.string.sns_gift_dialog_title_play, name)
            else -> getString(R.string.sns_gift_dialog_title_send, name)
        }
    }

    private fun descriptionResourceId(verbiageType: ProductVerbiage, name: String): String {
        return when (verbiageType) {
            ProductVerbiage.SPIN -> getString(R.string.sns_gift_dialog_description_spin, name)
            ProductVerbiage.OPEN -> getString(R.string.sns_gift_dialog_description_open, name)
            ProductVerbiage.UNWRAP -> getString(R.string.sns_gift_dialog_description_unwrap, name)
            ProductVerbiage.PLAY -> getString(R.string.sns_gift_dialog_description_play, name)
            else -> getString(R.string.sns_gift_dialog_description_send, name)
        }
    }

    /**
     * Unlike title and description, the action string takes no gift name; cost and icon are
     * substituted later by setSpinButtonText.
     */
    private fun actionResourceId(verbiageType: ProductVerbiage): String {
        return when (verbiageType) {
            ProductVerbiage.SPIN -> getString(R.string.sns_gift_dialog_action_spin)
            ProductVerbiage.OPEN -> getString(R.string.sns_gift_dialog_action_open)
            ProductVerbiage.UNWRAP -> getString(R.string.sns_gift_dialog_action_unwrap)
            ProductVerbiage.PLAY -> getString(R.string.sns_gift_dialog_action_play)
            else -> getString(R.string.sns_gift_dialog_action_send)
        }
    }

    companion object {
        /**
         * Argument keys written by createInstance.
         */
        const val ARG_GAME_GIFT_SOURCE = "SnsGameGiftDialog.ARG_GAME_GIFT_SOURCE"
        const val ARG_GAME_GIFT_ID = "SnsGameGiftDialog.ARG_GAME_GIFT_ID"
        /**
         * Result extra set to true when the success observer fires.
         */
        const val EXTRA_KEY_GAME_GIFT_SENT = "SnsGameGiftDialog.EXTRA_GAME_GIFT_SENT"

        /**
         * The source is stored as Serializable and the id as a String under the keys above.
         */
        @JvmStatic
        fun createInstance(source: GiftSource, giftId: String): GameGiftDialog {
            return GameGiftDialog().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_GAME_GIFT_SOURCE, source)
                    putString(ARG_GAME_GIFT_ID, giftId)
                }
            }
        }
    }
}
