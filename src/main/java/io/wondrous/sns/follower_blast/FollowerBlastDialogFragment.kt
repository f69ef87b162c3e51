/*
 * Shows a dialog where the user types a message and sends it through FollowerBlastViewModel. The
 * view model is injected in onAttach, before the view exists, because onViewCreated reads it.
 * After that, three LiveData streams from the view model drive the dialog. The sending flag turns
 * the send button off and on. A banned-word result or a successful send shows a toast and closes
 * the dialog. A failed send shows a toast and leaves the dialog open. Every way of closing goes
 * through dismiss, which hides the soft keyboard first.
 */
package io.wondrous.sns.follower_blast

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageButton
import androidx.fragment.app.DialogFragment
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import com.meetme.util.kt.Delegates
import com.selvetor.di.viewmodel.ViewModel
import io.wondrous.sns.di.SnsInjectable
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.di.snsFragmentComponent
import io.wondrous.sns.theme.SnsThemedDialogFragment
import javax.inject.Inject
import sns.core.R
import unnamed.StringUtils3
import unnamed.ToastHelper

class FollowerBlastDialogFragment : SnsThemedDialogFragment(), SnsInjectable<FollowerBlastDialogFragment> {

    companion object {
        const val TAG = "FollowerBlastDialogFragment"
    }

    /**
     * Both views are bound in onViewCreated, so no code may use them before that callback runs.
     */
    private lateinit var inputView: EditText
    private lateinit var sendBtn: ImageButton

    @Inject
    @ViewModel
    lateinit var viewModel: FollowerBlastViewModel

    /**
     * Built lazily on first use. The settable delegate lets the injector be replaced before
     * onAttach reads it.
     */
    override var injector: SnsInjector<FollowerBlastDialogFragment> by Delegates.settableLazy {
        SnsInjector<FollowerBlastDialogFragment> { snsFragmentComponent().followerBlastComponent().inject(it) }
    }

    /**
     * Hides the keyboard that belongs to inputView's window, so it does not stay on screen after
     * the dialog is gone.
     */
    override fun dismiss() {
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(inputView.windowToken, 0)
        super.dismiss()
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so viewModel is set by the time onViewCreated
        // subscribes to it.
        injector.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The no-title style must be set before super.onCreate, because the dialog's window is
        // configured from it.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.sns_favorite_blast_dialog_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        inputView = view.findViewById(R.id.snsTextInput)
        sendBtn = view.findViewById(R.id.snsSendButton)
        // The input field starts empty, so sending starts disabled. The text watcher below turns
        // it on once text is entered.
        sendBtn.setEnabled(false)
        sendBtn.setOnClickListener {
            val msg = inputView.text.toString()
            // This second emptiness check stops a send even if the button's enabled state is
            // stale.
            if (!StringUtils3.isEmpty(msg)) {
                viewModel.sendFollowerBlast(msg)
            }
        }
        inputView.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                sendBtn.setEnabled(!StringUtils3.isEmpty(editable))
            }
            override fun beforeTextChanged(text: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
        // While a send is in progress (true), the button is disabled so the same message cannot be
        // sent twice. It is turned back on when the flag becomes false.
        LiveDataUtils.observe(viewModel.getSendingMessage(), viewLifecycleOwner) { it: Boolean -> sendBtn.setEnabled(!it) }
        LiveDataUtils.observe(viewModel.getBannedWordError(), viewLifecycleOwner) { it: Boolean ->
            if (it) {
                ToastHelper.show(context, R.string.sns_favorites_blast_message_sent_banned_word_error)
                // After a banned-word error, the dialog closes instead of letting the user edit
                // the message.
                dismiss()
            }
        }
        LiveDataUtils.observe(viewModel.getBlastSent(), viewLifecycleOwner) { it: Boolean ->
            if (it) {
                ToastHelper.show(context, R.string.sns_favorites_blast_message_sent)
                dismiss()
            } else {
                // On failure the dialog stays open with the text kept, so the user can press send
                // again.
                ToastHelper.show(context, R.string.sns_favorites_blast_message_sent_error)
            }
        }
    }
}
