/*
 * Shows the dialog telling a returning user that the terms changed, with accept and decline
 * buttons and a link to the terms inside the message. Static helpers show it under the TOS_DIALOG
 * tag and dismiss it by that tag. The host learns the choice through TosCallback, cast from the
 * context in onAttach.
 */
package com.belranix.android.gdpr;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.flurv.android.R;
import com.belranix.android.utils.AppUtils;
import com.belranix.android.utils.wrappers.AnalyticsWrapper;

import com.squareup.phrase.Phrase;

public class TosReturningDialogFragment extends TosBaseDialogFragment {
    private TosCallback callback;

    public interface TosCallback {
        void onTosAndPpAccepted();
        void onTosAndPpDeclined();
    }

    public static void dismissDialog(FragmentManager fragmentManager) {
        // Looking it up by tag finds a dialog shown earlier without holding a reference to it;
        // null means none is present and the call does nothing.
        DialogFragment tosDialog = (DialogFragment) fragmentManager.findFragmentByTag("TOS_DIALOG");

        if (tosDialog != null) {
            // dismissAllowingStateLoss avoids the IllegalStateException a plain dismiss can throw
            // once the host's state has been saved.
            tosDialog.dismissAllowingStateLoss();
        }
    }

    public static void show(FragmentManager fragmentManager) {
        // Skipped while either this dialog or the decline confirmation dialog is present, so the
        // two are never stacked.
        if (fragmentManager.findFragmentByTag("TOS_DIALOG") == null && fragmentManager.findFragmentByTag("TOS_CONFIRMATION_DIALOG") == null)
            new TosReturningDialogFragment().show(fragmentManager, "TOS_DIALOG");
    }

    /** Opens a tapped link of the message (the terms) in the browser. */
    private final AppUtils.LinkListener linkListener = (url, titleRes) ->
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));

    @Override
    CharSequence buildMessage() {
        // The dialog's own title resource is passed as the link's title argument.
        CharSequence privacyPolicyAndnTerms = AppUtils.createLinkText(requireActivity(), linkListener, "http://www.terms.example/tos.html",
                R.string.returning_user_tos_changed_link, getTitleResId());
        return Phrase.from(requireActivity(), R.string.returning_user_tos_changed)
                .put("tos", privacyPolicyAndnTerms).format();
    }

    @Override
    void onPositiveButtonClicked() {
        callback.onTosAndPpAccepted();
    }

    @Override
    void onNegativeButtonClicked() {
        // The analytics event is logged before the host is told about the decline.
        AnalyticsWrapper.INSTANCE.logRegisterDeclined("tos_decined");
        callback.onTosAndPpDeclined();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.callback = (TosCallback) context;
    }

    @Override
    int getTitleResId() {
        return R.string.returning_user_tos_changed_title;
    }
}
