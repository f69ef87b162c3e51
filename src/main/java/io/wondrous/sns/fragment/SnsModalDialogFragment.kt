/*
 * Shows a themed modal dialog with an optional title, subtitle, message, hint, image and up to
 * three buttons, all configured through the arguments bundle that newInstance builds. onCreate
 * picks the dialog style. onCreateView inflates the layout with that style. onViewCreated reads
 * the arguments into views and into the requestKey and extras fields. Each button records which
 * button was pressed and dismisses the dialog. onDismiss then reports that button code and the
 * extras both through FragmentUtils.deliverResult and, when a request key was given, through the
 * Fragment Result API.
 */
package io.wondrous.sns.fragment

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import com.meetme.util.android.FragmentUtils
import io.wondrous.sns.theme.resolveAttribute
import io.wondrous.sns.util.extensions.setTextOrHideIfEmpty
import io.wondrous.sns.util.extensions.setVisible
import sns.theme.R
import androidx.appcompat.view.ContextThemeWrapper

class SnsModalDialogFragment : DialogFragment() {

    /**
     * Copied from the arguments in onViewCreated, so it stays null if the dialog is dismissed
     * before its view is created, and then no fragment result is set.
     */
    private var requestKey: String? = null
    private var extras: Bundle? = null
    /**
     * Starts at 0, which matches none of the DialogInterface BUTTON_* constants (all negative). A
     * dismissal by back press or an outside touch therefore reports 0.
     */
    private var resultCode: Int = 0

    /**
     * Also used by the optional cancel button, so callers cannot tell a cancel-button tap from a
     * negative-button tap.
     */
    private fun onNegativeButtonPressed() {
        resultCode = DialogInterface.BUTTON_NEGATIVE
        dismissAllowingStateLoss()
    }

    private fun onNeutralButtonPressed() {
        resultCode = DialogInterface.BUTTON_NEUTRAL
        dismissAllowingStateLoss()
    }

    private fun onPositiveButtonPressed() {
        resultCode = DialogInterface.BUTTON_POSITIVE
        dismissAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Layers the library theme onto the context theme only when the attribute resolves to a
        // nonzero style; force is true, so it overrides attributes already set.
        requireContext().resolveAttribute(R.attr.snsLibraryTheme).takeIf { it != 0 }?.let {
            requireContext().theme.applyStyle(it, true)
        }
        // A missing ARG_THEME reads as 0 and fails the > 0 check. In that case the style comes
        // from the snsModalDialogTheme attribute of the context theme that was just adjusted.
        val theme = (arguments?.getInt(ARG_THEME)?.takeIf { it > 0 } ?: requireContext().resolveAttribute(sns.common.ui.R.attr.snsModalDialogTheme))
        setStyle(
                DialogFragment.STYLE_NO_FRAME,
                theme

        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Clones the inflater with the dialog's theme so the layout's attributes resolve against
        // the chosen style rather than the host's.
        val dialogInflater = inflater.cloneInContext(
                ContextThemeWrapper(context, theme)
        )
        return dialogInflater.inflate(sns.common.ui.R.layout.sns_modal_dialog, container)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Runs before the fragment-result step, so both delivery paths receive the same
        // resultCode. The extras are wrapped in an Intent only when they are non-null.
        FragmentUtils.deliverResult(this, resultCode, extras?.let { bundle -> Intent().putExtra(KEY_EXTRAS, bundle) })
        requestKey?.let { key ->
            val bundle = Bundle().apply {
                // The receiver reads KEY_BUTTON for one of the BUTTON_* codes, or 0 when no button
                // was pressed.
                putInt(KEY_BUTTON, resultCode)
                extras?.let { bundle -> putBundle(KEY_EXTRAS, bundle) }
            }
            setFragmentResult(key, bundle)
        }
        // Calling super last keeps the result delivery ahead of the base class's dismissal
        // handling.
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val titleTv = view.findViewById<TextView>(sns.common.ui.R.id.sns_modal_dialog_title)
        val subTitleTv = view.findViewById<TextView>(sns.common.ui.R.id.sns_modal_dialog_sub_title)
        val messageTv = view.findViewById<TextView>(sns.common.ui.R.id.sns_modal_dialog_message)
        val outsideHintTv = view.findViewById<TextView>(sns.common.ui.R.id.sns_modal_dialog_outside_hint)
        val imageIv = view.findViewById<ImageView>(sns.common.ui.R.id.sns_modal_dialog_image)
        val positiveButton = view.findViewById<Button>(sns.common.ui.R.id.sns_modal_dialog_positive_btn)
        val neutralButton = view.findViewById<Button>(sns.common.ui.R.id.sns_modal_dialog_neutral_btn)
        val negativeButton = view.findViewById<Button>(sns.common.ui.R.id.sns_modal_dialog_negative_btn)
        val cancelButton = view.findViewById<View>(sns.common.ui.R.id.sns_modal_dialog_cancel_btn)
        // With no arguments, nothing is bound and the buttons get no click listeners.
        arguments?.let { args ->
            requestKey = args.getString(ARG_REQUEST_KEY)
            extras = args.getBundle(ARG_EXTRAS)

            // Defaults to true when the key is absent, matching the default in newInstance.
            isCancelable = args.getBoolean(ARG_CANCELABLE, true)
            titleTv.setTextOrHideIfEmpty(args.getCharSequence(ARG_TITLE))
            subTitleTv.setTextOrHideIfEmpty(args.getCharSequence(ARG_SUB_TITLE))
            messageTv.setTextOrHideIfEmpty(args.getCharSequence(ARG_MESSAGE))
            outsideHintTv.setTextOrHideIfEmpty(args.getCharSequence(ARG_OUTSIDE_HINT))
            // A missing ARG_IMAGE reads as 0, so the image view is removed from the layout (GONE)
            // instead of showing an empty image.
            args.getInt(ARG_IMAGE).takeIf { it > 0 }?.let { imageIv.setImageResource(it) } ?: run { imageIv.visibility = View.GONE }

            positiveButton.setOnClickListener { onPositiveButtonPressed() }
            // Each button is hidden when its text is empty, so a dialog can show one, two or three
            // buttons.
            positiveButton.setTextOrHideIfEmpty(args.getCharSequence(ARG_POSITIVE_TEXT))
            neutralButton.setOnClickListener { onNeutralButtonPressed() }
            neutralButton.setTextOrHideIfEmpty(args.getCharSequence(ARG_NEUTRAL_TEXT))
            negativeButton.setOnClickListener { onNegativeButtonPressed() }
            negativeButton.setTextOrHideIfEmpty(args.getCharSequence(ARG_NEGATIVE_TEXT))

            // Hidden unless ARG_SHOW_CANCEL_BTN was explicitly set to true.
            cancelButton.setVisible(args.getBoolean(ARG_SHOW_CANCEL_BTN, false))
            cancelButton.setOnClickListener { onNegativeButtonPressed() }
        }
    }

    @Deprecated(
            message = "It's recommended to get results using the Fragment Result API. The target fragment APIs have been deprecated in favor of these new APIs",
            replaceWith = ReplaceWith("FragmentManager#setFragmentResult(String, Bundle)")
    )
    /**
     * Passes the fragment's current target back in with the new request code and then shows the
     * dialog through the override below.
     */
    fun show(fragmentManager: FragmentManager, tag: String?, requestCode: Int) {
        setTargetFragment(targetFragment, requestCode)
        show(fragmentManager, tag)
    }

    /**
     * Uses commitAllowingStateLoss so the dialog can be added after the host has saved its state.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            manager.beginTransaction().apply {
                add(this@SnsModalDialogFragment, tag)
                commitAllowingStateLoss()
            }
        } catch (e: IllegalStateException) {
        }
    }

    companion object {
        /**
         * Key in the result bundle that holds the pressed button's code.
         */
        const val KEY_BUTTON = "key_modal_dialog_button"
        /**
         * Key for the caller's extras bundle, used both in the result bundle and in the Intent.
         */
        const val KEY_EXTRAS = "key_modal_dialog_extras"

        private const val ARG_TITLE = "ARG_TITLE"
        private const val ARG_SUB_TITLE = "ARG_SUB_TITLE"
        private const val ARG_MESSAGE = "ARG_MESSAGE"
        private const val ARG_POSITIVE_TEXT = "ARG_POSITIVE_TEXT"
        private const val ARG_NEUTRAL_TEXT = "ARG_NEUTRAL_TEXT"
        private const val ARG_NEGATIVE_TEXT = "ARG_NEGATIVE_TEXT"
        private const val ARG_SHOW_CANCEL_BTN = "ARG_SHOW_CANCEL_BTN"
        private const val ARG_OUTSIDE_HINT = "ARG_OUTSIDE_HINT"
        private const val ARG_CANCELABLE = "ARG_CANCELABLE"
        private const val ARG_REQUEST_KEY = "ARG_REQUEST_KEY"
        private const val ARG_EXTRAS = "ARG_EXTRAS"
        private const val ARG_IMAGE = "ARG_IMAGE"
        private const val ARG_THEME = "ARG_THEME"

        @JvmStatic
        fun newInstance(
                title: CharSequence?,
                subTitle: CharSequence?,
                message: CharSequence?,
                positiveText: CharSequence?,
                neutralText: CharSequence?,
                negativeText: CharSequence?,
                outsideHint: CharSequence?,
                isCancelable: Boolean = true,
                showCancelBtn: Boolean = false,
                @DrawableRes imageRes: Int? = null,
                @StyleRes themeStyle: Int? = null,
                requestKey: String?,
                extras: Bundle? = null
        ): SnsModalDialogFragment = SnsModalDialogFragment().apply {
            arguments = Bundle().apply {
                putCharSequence(ARG_TITLE, title)
                putCharSequence(ARG_SUB_TITLE, subTitle)
                putCharSequence(ARG_MESSAGE, message)
                putCharSequence(ARG_POSITIVE_TEXT, positiveText)
                putCharSequence(ARG_NEUTRAL_TEXT, neutralText)
                putCharSequence(ARG_NEGATIVE_TEXT, negativeText)
                putCharSequence(ARG_OUTSIDE_HINT, outsideHint)
                putBoolean(ARG_CANCELABLE, isCancelable)
                putBoolean(ARG_SHOW_CANCEL_BTN, showCancelBtn)
                // Stored only when non-null, so a missing value reads back as 0 and the hide-image
                // and default-theme fallbacks apply.
                imageRes?.let { putInt(ARG_IMAGE, it) }
                themeStyle?.let { putInt(ARG_THEME, it) }
                // A null request key turns off the Fragment Result API path in onDismiss.
                putString(ARG_REQUEST_KEY, requestKey)
                putBundle(ARG_EXTRAS, extras)
            }
        }
    }
}
