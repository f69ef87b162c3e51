/*
 * Shows a dialog that explains how to cancel a subscription to a streamer, with a button that
 * opens the store's subscription settings. The user id travels in the fragment arguments, and
 * injection happens in onAttach. Once the dialog is shown, its content view is bound to the view
 * model's state, which picks one message based on the subscription's provider. An error event from
 * the view model closes the dialog.
 */
package sns.live.subs.cancel

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner

import com.meetme.util.androidx.lifecycle.LiveDataUtils
import com.selvetor.di.viewmodel.ViewModel

import io.wondrous.sns.androidx.core.toast
import io.wondrous.sns.theme.SnsTheme
import io.wondrous.sns.theme.material.SnsMaterialDialogFragment
import com.squareup.phrase.Phrase

import javax.inject.Inject

import sns.live.subs.R
import sns.live.subs.component

import com.google.android.material.dialog.MaterialAlertDialogBuilder

class StreamerSubCancelDialogFragment : SnsMaterialDialogFragment() {

    companion object {
        private const val TAG = "sns-subs-cancel"
        const val ARG_USER_ID = "arg_user_id"

        fun showSingle(
            fm: FragmentManager,
            userId: String
        ) {
            // Each call builds a new instance. The user id is stored under ARG_USER_ID, where the
            // module's userId provider reads it back during injection.
            StreamerSubCancelDialogFragment().apply {
                arguments = bundleOf(ARG_USER_ID to userId)
            }.show(fm, TAG)
        }
    }

    /**
     * Nullable field injection, handed to the base class through the snsTheme override.
     */
    @Inject
    @JvmField
    var injectedTheme: SnsTheme? = null

    @Inject
    @ViewModel
    lateinit var viewModel: StreamerSubCancelViewModel

    override val snsTheme: SnsTheme?
        get() = injectedTheme

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the theme and view model are already set when
        // the base class's attach work runs. The arguments set by showSingle must already exist
        // here.
        component().cancelComponent().create(this).inject(this)
        super.onAttach(context)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return MaterialAlertDialogBuilder(requireContext(), theme)
            .setTitle(sns.live.subs.res.R.string.sns_subs_cancel_subscription)
            .setView(R.layout.sns_streamer_subs_cancel_dialog_content)
            .setPositiveButton(sns.live.subs.res.R.string.sns_subs_go_to_settings) { _, _ ->
                openPlayStore()
            }
            .setNegativeButton(sns.common.ui.R.string.sns_not_now) { _, _ ->
                dismissAllowingStateLoss()
            }
            .create().apply {
                // The layout given to setView is only inflated into the dialog once it is shown,
                // so the view lookup and binding wait for the show event.
                setOnShowListener {
                    val view = requireDialog().findViewById<View>(R.id.sns_subs_cancel_content)
                    bindView(view, this@StreamerSubCancelDialogFragment)
                }
            }
    }

    private fun bindView(view: View, lifecycleOwner: LifecycleOwner) {
        val message = view.findViewById<TextView>(R.id.sns_subs_cancel_message)
        val loading = view.findViewById<View>(R.id.sns_subs_cancel_loading)
        // Until the first state arrives, the spinner shows and the message is hidden. isInvisible
        // keeps the message's space in the layout, so the dialog does not resize when the message
        // appears.
        loading.isVisible = true
        message.isInvisible = true

        LiveDataUtils.observe(viewModel.state, lifecycleOwner) { state ->
            when (state) {
                // NotSubscribed and Cancelled both show the same already-cancelled text.
                StreamerSubCancelViewModel.State.NotSubscribed,
                StreamerSubCancelViewModel.State.Cancelled -> {
                    message.setText(sns.live.subs.res.R.string.sns_subs_already_cancelled)
                }
                is StreamerSubCancelViewModel.State.Subscribed -> {
                    // The provider string picks the text. Only exactly "google" or "apple" get
                    // their own wording; any other value, including a differently cased one, gets
                    // the generic text.
                    message.text = when (state.provider) {
                        "google" -> formatGoogleMessage(
                            state.subscriptionName,
                            getString(viewModel.currencyNameResource),
                            state.isDeletedUser
                        )
                        "apple" -> formatAppleMessage()
                        else -> formatGenericMessage()
                    }
                }
            }
            // Runs after every state, so from the first emission on, the spinner is replaced by
            // the message.
            loading.isInvisible = true
            message.isVisible = true
        }

        // Any error event closes the dialog. The state-loss-tolerant dismiss does not throw if the
        // fragment's state was already saved.
        LiveDataUtils.observe(viewModel.finishWithError, lifecycleOwner) {
            dismissAllowingStateLoss()
        }
    }

    /**
     * Branch order matters: a null name wins over the deleted-user case. For example, name "Gold"
     * with isDeletedUser true and currency null falls to the last branch, which fills only the
     * name key.
     */
    internal fun formatGoogleMessage(
        name: String?,
        currency: String?,
        isDeletedUser: Boolean
    ): CharSequence = when {
        name == null -> getString(sns.live.subs.res.R.string.sns_subs_cancel_google_no_name)
        isDeletedUser && currency != null -> with(
            Phrase.from(requireContext(), sns.live.subs.res.R.string.sns_subs_cancel_google_deleted_user)
        ) {
            put("currency", currency)
            put("name", name)
            format()
        }
        else -> with(Phrase.from(requireContext(), sns.live.subs.res.R.string.sns_subs_cancel_google)) {
            put("name", name)
            format()
        }
    }

    internal fun formatAppleMessage(): CharSequence = getString(sns.live.subs.res.R.string.sns_subs_cancel_apple)

    internal fun formatGenericMessage(): CharSequence = getString(sns.live.subs.res.R.string.sns_subs_cancel_generic)

    private fun openPlayStore() {
        // Opens the store's subscription page through any app that handles a view intent for it.
        // If none does, a no-browser toast is shown instead of letting the exception escape.
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/account/subscriptions")
                )
            )
        } catch (e: ActivityNotFoundException) {
            toast(sns.common.ui.R.string.sns_error_no_browser)
        }
    }
}
