/*
 * Shows a dialog that lists a mystery gift's drop rates, taken from a view model that the dialog
 * starts with the gift source and id stored in its arguments. Injection runs in onAttach, so the
 * factory is set before the viewModels delegate first builds the view model. Once the view exists,
 * observers fill the list adapter and show or hide and fill a limited-send notice. On a gift error
 * they show a toast and close the dialog, and the OK button also closes it.
 */
package io.wondrous.sns.mysterywheel

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import io.wondrous.sns.data.model.gifts.GiftSource
import io.wondrous.sns.di.Injector
import io.wondrous.sns.theme.SnsFeatureTheme
import io.wondrous.sns.theme.SnsTheme
import io.wondrous.sns.theme.material.SnsMaterialDialogFragment
import java.text.NumberFormat
import java.util.Locale
import javax.inject.Inject
import com.meetme.util.android.Toaster
import sns.core.R
internal class MysteryWheelDropRateDialog : SnsMaterialDialogFragment() {
    companion object {
        private const val ARG_MYSTERY_GIFT_SOURCE = "MysteryWheelDropRateDialog.ARG_MYSTERY_GIFT_SOURCE"
        private const val ARG_MYSTERY_GIFT_ID = "MysteryWheelDropRateDialog.ARG_MYSTERY_GIFT_ID"

        /**
         * Stores the source and id under the keys that onViewCreated reads back. Because they live
         * in the fragment arguments, they are still there after the fragment is re-created.
         */
        @JvmStatic
        fun createInstance(source: GiftSource, mysteryGiftId: String): MysteryWheelDropRateDialog {
            return MysteryWheelDropRateDialog().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_MYSTERY_GIFT_SOURCE, source)
                    putString(ARG_MYSTERY_GIFT_ID, mysteryGiftId)
                }
            }
        }
    }

    @Inject
    lateinit var factory: ViewModelProvider.Factory

    private var recyclerView: RecyclerView? = null
    override val snsTheme = SnsFeatureTheme(
        R.attr.snsMysteryWheelDropRateTheme,
        R.style.Sns_MysteryWheelDropRateThemeOverlay
    )
    /**
     * Lazy: the factory is read only on first access, which comes after onAttach has injected it.
     */
    private val viewModel by viewModels<MysteryWheelDropRateViewModel> { factory }
    private val dropRateAdapter = MysteryWheelDropRateAdapter()

    override fun onAttach(context: Context) {
        // Fills the lateinit factory. Reading viewModel before this line would throw, because the
        // factory is not yet set.
        Injector.get(context).inject(this)
        super.onAttach(context)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Drops the window title bar so only the inflated layout shows.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sns_mystery_wheel_drop_rate, container, false)
    }

    override fun onResume() {
        super.onResume()
        // The window is sized in onResume, when it exists: full width, height that fits the
        // content, and a transparent background so only the layout's own background is visible.
        dialog?.window?.let {
            it.attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            it.attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        recyclerView = view.findViewById<RecyclerView>(R.id.sns_mystery_wheel_drop_rate_rv).apply {
            adapter = dropRateAdapter
        }

        view.findViewById<Button>(R.id.sns_mystery_wheel_drop_rate_ok_btn).setOnClickListener {
            // Dismissing while allowing state loss avoids an exception if the state has already
            // been saved.
            dismissAllowingStateLoss()
        }
        val tvLimitedSendUsageDescription = view.findViewById<TextView>(R.id.sns_mystery_wheel_limited_send_usage_description)

        LiveDataUtils.observe(viewModel.dropRates, viewLifecycleOwner) {
            dropRateAdapter.setItems(it)
        }

        // Any gift error shows a generic try-again toast and closes the dialog.
        LiveDataUtils.observe(viewModel.giftError, viewLifecycleOwner) {
            Toaster.show(requireContext(), R.string.sns_errors_generic_default_try_again)
            dismiss()
        }

        // The send-usage notice is visible only for limited gifts.
        LiveDataUtils.observe(viewModel.isLimitedGift, viewLifecycleOwner) { isLimitedGift ->
            tvLimitedSendUsageDescription.isVisible = isLimitedGift
        }

        val sendCountFormatter = NumberFormat.getInstance(Locale.getDefault())
        // The count both picks the plural form and fills the placeholder with its localized text.
        // For example, 1000 selects the plural form and appears as "1,000" in an English locale.
        LiveDataUtils.observe(viewModel.sendCount, viewLifecycleOwner) { sendCount ->
            var numberToFormat = sendCount
            val formattedNumber = sendCountFormatter.format(numberToFormat)
            tvLimitedSendUsageDescription.text = resources.getQuantityString(
                R.string.sns_mystery_wheel_limited_send_usage_description,
                numberToFormat,
                formattedNumber
            )
        }

        // Starts loading by giving the view model the source and id stored by createInstance. A
        // missing id throws.
        arguments?.let {
            viewModel.setMysteryGiftId(
                it.getSerializable(ARG_MYSTERY_GIFT_SOURCE) as GiftSource,
                it.getString(ARG_MYSTERY_GIFT_ID)!!
            )
        }
    }

}
