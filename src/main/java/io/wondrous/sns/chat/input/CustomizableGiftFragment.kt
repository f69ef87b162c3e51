/*
 * Shows a dialog where the user types the text for a customizable gift, then sends it or dismisses
 * the dialog. newInstance stores the product id, broadcast id and tracking info as arguments, and
 * onViewCreated reads them to look up the gift and build the input. Sending passes the gift,
 * tracking info and text to the callback and notifies the view model. If the dialog stops with
 * unsent, non-blank text, onStop caches it in the view model under the broadcast and product ids,
 * and onViewCreated restores it the next time the dialog opens.
 */
package io.wondrous.sns.chat.input

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.DialogFragment

import com.meetme.util.kt.Delegates

import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.customizable.viewmodel.CustomizableGiftViewModel
import io.wondrous.sns.data.GiftsRepository
import io.wondrous.sns.data.model.ProductTrackingInfo
import io.wondrous.sns.data.model.VideoGiftProduct
import io.wondrous.sns.di.SnsInjectable
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.di.snsFragmentComponent
import io.wondrous.sns.theme.SnsThemedDialogFragment

import javax.inject.Inject

import sns.core.R

class CustomizableGiftFragment : SnsThemedDialogFragment(), SnsInjectable<CustomizableGiftFragment> {
    companion object {
        const val TAG = "CustomizableGiftFragment"

        const val EXTRA_KEY_PRODUCT_ID = "productId"
        const val EXTRA_KEY_BROADCAST_ID = "broadcastId"
        const val EXTRA_KEY_PRODUCT_TRACKING_INFO = "product_tracking_info"

        /**
         * Use this factory to create the fragment: onViewCreated and the send click read these
         * arguments with !!, so a fragment without them throws.
         */
        @JvmStatic
        fun newInstance(
            productId: String,
            broadcastId: String,
            productTrackingInfo: ProductTrackingInfo
        ): CustomizableGiftFragment {
            val fragment = CustomizableGiftFragment()
            fragment.arguments = Bundle().apply {
                putString(EXTRA_KEY_PRODUCT_ID, productId)
                putString(EXTRA_KEY_BROADCAST_ID, broadcastId)
                putParcelable(EXTRA_KEY_PRODUCT_TRACKING_INFO, productTrackingInfo)
            }
            return fragment
        }
    }

    private lateinit var productId: String
    private lateinit var broadcastId: String

    @Inject
    lateinit var giftsRepository: GiftsRepository

    @Inject
    lateinit var imageLoader: SnsImageLoader

    @Inject
    lateinit var viewModel: CustomizableGiftViewModel

    var callback: Callback? = null
    override var injector: SnsInjector<CustomizableGiftFragment> by Delegates.settableLazy {
        SnsInjector<CustomizableGiftFragment> {
            snsFragmentComponent().customizableGiftComponent().inject(this)
        }
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so the repository, image loader and view model are
        // set before any later lifecycle callback uses them.
        injector.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before onCreateDialog builds the dialog, for it to take
        // effect.
        setStyle(
            DialogFragment.STYLE_NO_TITLE,
            R.style.Sns_CustomizableGift_DialogStyle
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState)
            .also {
                it.requestWindowFeature(Window.FEATURE_NO_TITLE)
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sns_fragment_customizable_gift, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        productId = requireArguments().getString(EXTRA_KEY_PRODUCT_ID)!!
        broadcastId = requireArguments().getString(EXTRA_KEY_BROADCAST_ID)!!
        // An unknown product id closes the dialog before any views are wired.
        val gift = giftsRepository.getGiftById(productId)
        if (gift == null) {
            dismiss()
            return
        }
        imageLoader.loadImage(
            gift.productImageUrl,
            view.findViewById<ImageView>(R.id.gift_icon)
        )
        // Gifts without customizable text info are also dismissed, after the icon load has already
        // started.
        val textInfo = gift.customizableInfo?.textInfo
        if (textInfo == null) {
            dismiss()
            return
        }
        val remainingCharLabel = view.findViewById<TextView>(R.id.gift_remaining_char_label)
        // The label starts at the full limit, so a maxLength of 30 shows "30".
        remainingCharLabel.text = textInfo.maxLength.toString()
        val sendGiftButton = view.findViewById<ImageView>(R.id.send_gift)
        // The button stays disabled until the text watcher sees non-blank text.
        sendGiftButton.isEnabled = false
        val giftText = view.findViewById<EditText>(R.id.gift_text).apply {
            setHorizontallyScrolling(false)
            maxLines = 3
            // Adds the length limit to the field's existing filters instead of replacing them, so
            // input beyond maxLength is rejected.
            filters = filters + InputFilter.LengthFilter(textInfo.maxLength)
            // Keeps the remaining character count current and only allows sending non-blank text
            doAfterTextChanged { editable ->
                val length = editable?.length ?: 0
                // For example, a maxLength of 30 with 12 characters typed gives 18; the length
                // filter keeps this from going negative.
                remainingCharLabel.text = (textInfo.maxLength - length).toString()
                sendGiftButton.isEnabled = !editable.isNullOrBlank()
            }
            requestFocus()
        }
        sendGiftButton.setOnClickListener {
            // The tracking info is read when the button is clicked and must be present in the
            // arguments.
            val trackingInfo: ProductTrackingInfo = requireArguments().getParcelable(EXTRA_KEY_PRODUCT_TRACKING_INFO)!!
            callback?.onTextAdded(gift, trackingInfo, giftText.text.toString())
            viewModel.onTextSent(broadcastId, productId)
            // Clearing the field before dismissing means onStop sees blank text and does not cache
            // text that was already sent.
            giftText.text.clear()
            dismiss()
        }
        view.findViewById<ImageView>(R.id.dismiss_icon).setOnClickListener { dismiss() }
        // Cached text is restored after the watcher is attached, so the label and send button
        // update; the cursor is placed at the end.
        viewModel.loadGiftText(broadcastId, productId)?.let { giftTextFromCache ->
            giftText.setText(giftTextFromCache)
            giftText.setSelection(giftTextFromCache.length)
        }
    }

    override fun onStop() {
        // The view can be null here, and productId is unset if onViewCreated never ran.
        // broadcastId is assigned right after productId, so checking productId covers both.
        view?.findViewById<EditText>(R.id.gift_text)?.also { giftText ->
            if (::productId.isInitialized && giftText.text.isNotBlank()) {
                viewModel.saveInTextCache(
                    broadcastId = broadcastId,
                    giftId = productId,
                    giftText = giftText.text.toString()
                )
            }
        }
        super.onStop()
    }

    /**
     * The host sets this interface to receive the sent text. If callback is null, the text is
     * dropped, but the view model is still notified.
     */
    interface Callback {
        fun onTextAdded(product: VideoGiftProduct, trackingInfo: ProductTrackingInfo, text: String)
    }
}
