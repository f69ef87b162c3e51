/*
 * Asks a user to either accept the terms or delete their account. It replaces both button labels
 * with its own confirmation texts. Accepting calls onTosAndPpAccepted, and declining calls
 * onAgreedToDeleteAccount on the host, which must implement TosConfirmationListener. The message
 * embeds a terms link whose address carries the default locale.
 */
package com.belranix.android.gdpr;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import java.util.Locale;

import belranix.res.R;

import unnamed.AppUtils;
import com.squareup.phrase.Phrase;

public class TosConfirmationDialogFragment extends BaseTosDialogFragment {
    private TosConfirmationListener listener;

    public interface TosConfirmationListener {
        void onAgreedToDeleteAccount();

        void onTosAndPpAccepted();
    }

    public static void show(FragmentManager fragmentManager) {
        // Only its own tag is checked, so this dialog can appear on top of a "TOS_DIALOG"
        // instance. TosChangedDialogFragment.show, by contrast, is skipped while this one is
        // present.
        if (fragmentManager.findFragmentByTag("TOS_CONFIRMATION_DIALOG") == null) {
            new TosConfirmationDialogFragment().show(fragmentManager, "TOS_CONFIRMATION_DIALOG");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.listener = (TosConfirmationListener) context;
    }

    @Override
    CharSequence getMessage() {
        String message = AppUtils.getString(R.string.returning_user_tos_confirm_message);
        // Unlike the sibling dialogs, the template text comes from AppUtils.getString and is
        // parsed with Phrase.from(String) instead of the Context and resource overload.
        return Phrase.from(message).put("tos", AppUtils.createLink(requireActivity(), this.accentColor, "https://www.meetapp.example/tos.html?locale=" + Locale.getDefault(), R.string.returning_user_tos_confirm_message_link, R.string.returning_user_tos_confirm_message_link)).format();
    }

    @Override
    protected int getDeclineButtonTextRes() {
        return R.string.returning_user_tos_confirm_delete;
    }

    @Override
    protected int getAcceptButtonTextRes() {
        return R.string.returning_user_tos_confirm_accept;
    }

    @Override
    int getTitleResId() {
        return R.string.returning_user_tos_confirm_title;
    }

    @Override
    void onAccepted() {
        this.listener.onTosAndPpAccepted();
    }

    @Override
    void onDeclined() {
        // The decline button here means agreeing to delete the account rather than just rejecting
        // the terms.
        this.listener.onAgreedToDeleteAccount();
    }
}
