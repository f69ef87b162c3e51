/*
 * Shows the dialog asking a returning user to either accept the terms or delete their account,
 * with a tappable terms link embedded in its message. The accept and delete buttons are forwarded
 * to the host, which must implement TosConfirmationCallback; onAttach captures it by casting the
 * context.
 */
package com.belranix.android.gdpr;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentManager;

import com.flurv.android.R;
import com.belranix.android.utils.AppUtils;

import com.squareup.phrase.Phrase;

public class TosDeclineDialogFragment extends TosBaseDialogFragment {
    private TosConfirmationCallback callback;

    public interface TosConfirmationCallback {
        void onTosAndPpAccepted();
        void onAgreedToDeleteAccount();
    }

    public static void show(FragmentManager fragmentManager) {
        // Does nothing if a fragment with this tag already exists, so repeated calls leave at most
        // one copy showing; TosReturningDialogFragment.show checks the same tag.
        if (fragmentManager.findFragmentByTag("TOS_CONFIRMATION_DIALOG") == null)
            new TosDeclineDialogFragment().show(fragmentManager, "TOS_CONFIRMATION_DIALOG");
    }

    /** Opens a tapped link of the message (the terms) in the browser. */
    private final AppUtils.LinkListener linkListener = (url, titleRes) ->
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));

    @Override
    CharSequence buildMessage() {
        String mainText = AppUtils.getString(R.string.returning_user_tos_confirm_message);
        // The link text built from the link string resource is passed to Phrase, which puts it in
        // place of the tos placeholder in the main message.
        CharSequence privacyPolicyAndnTerms = AppUtils.createLinkText(requireActivity(), linkListener, "http://www.terms.example/tos.html",
                R.string.returning_user_tos_confirm_message_link, R.string.returning_user_tos_confirm_message_link);
        return Phrase.from(mainText).put("tos", privacyPolicyAndnTerms).format();
    }

    @Override
    void onPositiveButtonClicked() {
        callback.onTosAndPpAccepted();
    }

    @Override
    void onNegativeButtonClicked() {
        callback.onAgreedToDeleteAccount();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface throws ClassCastException here; callback
        // stays null until attach, and both button handlers rely on it.
        this.callback = (TosConfirmationCallback) context;
    }

    @Override
    protected int getDeleteButtonTextResId() {
        return R.string.returning_user_tos_confirm_delete;
    }

    @Override
    protected int getAcceptButtonTextResId() {
        return R.string.returning_user_tos_confirm_accept;
    }

    @Override
    int getTitleResId() {
        return R.string.returning_user_tos_confirm_title;
    }
}
