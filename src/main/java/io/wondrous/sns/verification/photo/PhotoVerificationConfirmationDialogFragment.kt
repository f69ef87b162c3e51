/*
 * Shows a dialog confirming photo verification: it builds the message from an optional count of
 * expiration days and, when it can, replaces the head graphic with the user's profile photo.
 * Dependencies are injected in onAttach, the layout is inflated in onCreateView, and onViewCreated
 * wires both buttons to the view model's dismiss(), whose dismiss stream then closes the dialog.
 * Screen data and dismiss events are observed with viewLifecycleOwner. Callers open the dialog
 * through show(), which stores the args under ARG_DIALOG_CONTEXT, the same key the module reads
 * back.
 */
package io.wondrous.sns.verification.photo

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager

import com.meetme.util.androidx.lifecycle.observe
import com.selvetor.di.viewmodel.ViewModel

import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.theme.SnsTheme
import io.wondrous.sns.theme.material.SnsMaterialDialogFragment
import io.wondrous.sns.verification.component

import javax.inject.Inject
import javax.inject.Named

import sns.verification.ui.R

import unnamed.ComponentLocator

class PhotoVerificationConfirmationDialogFragment : SnsMaterialDialogFragment() {

    @Inject
    internal lateinit var args: PhotoVerificationConfirmationDialogArgs

    @Inject
    @JvmField
    @Named("photoBadgeConfirmation")
    internal var injectedTheme: SnsTheme? = null

    /**
     * Replaces the superclass theme with the one qualified photoBadgeConfirmation, and stays null
     * until injection in onAttach has run.
     */
    override val snsTheme: SnsTheme?
        get() = injectedTheme

    @set:Inject
    internal var imageLoader: SnsImageLoader? = null

    @Inject
    @ViewModel
    internal lateinit var viewModel: PhotoVerificationConfirmationViewModel

    /**
     * Injection runs before super.onAttach, so args, theme, loader and view model are set before
     * the superclass attach logic and every later callback.
     */
    override fun onAttach(context: Context) {
        component()
            .photoVerification()
            .inject(this)
        super.onAttach(context)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Clears the window's default background so only the inflated layout is drawn.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, state: Bundle?): View? {
        return inflater.inflate(R.layout.sns_photo_verification_badge_confirmation_dialog, parent, false)
    }

    override fun onViewCreated(view: View, state: Bundle?) {
        super.onViewCreated(view, state)

        view.findViewById<View>(R.id.sns_photo_verification_confirmation_button_close).setOnClickListener {
            viewModel.dismiss()
        }
        view.findViewById<View>(R.id.sns_photo_verification_badge_confirmation_btn_okay).setOnClickListener {
            viewModel.dismiss()
        }

        val messageText = view.findViewById<TextView>(R.id.sns_photo_verification_badge_confirmation_message)
        val headGraphic = view.findViewById<View>(R.id.sns_photo_verification_confirmation_head_graphic)
        val profilePhoto = view.findViewById<ImageView>(R.id.sns_photo_verification_confirmation_profile_photo)

        // The run branch fires when either the loader or the photo URL is null, because the inner
        // let then yields null. For example, a null URL makes the root visible while the head
        // graphic and photo keep their layout state.
        viewModel.screenData.observe(viewLifecycleOwner) {
            it.apply {
                messageText.text = formatMessageText(expirationDays)
                // The view is shown with or without a profile photo
                imageLoader?.let { loader ->
                    profilePhotoUrl?.let { photoUrl ->
                        val options = SnsImageLoader.Options.NONE.buildUpon()
                            .build()
                        loader.loadImage(photoUrl, profilePhoto, options)

                        // isInvisible keeps the head graphic's space in the layout, unlike a gone
                        // view.
                        headGraphic.isInvisible = true
                        profilePhoto.isVisible = true
                        view.isVisible = true
                    }
                } ?: run {
                    view.isVisible = true
                }
            }
        }
        viewModel.dismiss.observe(viewLifecycleOwner) {
            dismiss()
        }
    }

    /**
     * days both picks the plural form and fills the format argument: in English 3 picks the
     * "other" form with 3, and null picks the no-expiration string.
     */
    fun formatMessageText(days: Int?): String {
        return if (days == null) {
            getString(R.string.sns_photo_verification_confirmation_message_no_expiration)
        } else {
            resources.getQuantityString(R.plurals.sns_photo_verification_confirmation_message_expiration, days, days)
        }
    }

    companion object {
        const val DIALOG_TAG = "dialog:photoverification:confirmation"
        const val ARG_DIALOG_CONTEXT = "dialog:photoverification:context"

        @JvmStatic
        fun show(fm: FragmentManager, args: PhotoVerificationConfirmationDialogArgs) {
            // A new instance is only created and shown when ComponentLocator.isDialogShowing
            // returns false for DIALOG_TAG in this manager.
            if (!ComponentLocator.isDialogShowing(fm, DIALOG_TAG)) {
                val frag = PhotoVerificationConfirmationDialogFragment().apply {
                    arguments = bundleOf(
                        ARG_DIALOG_CONTEXT to args
                    )
                }
                frag.show(fm, DIALOG_TAG)
            }
        }
    }
}
