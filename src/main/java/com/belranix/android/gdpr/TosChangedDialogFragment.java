/*
 * Terms dialog shown to a returning user whose terms have changed. Its host activity must
 * implement TosChangedListener, or onAttach throws ClassCastException. Accepting forwards to
 * onTosAndPpAccepted. Declining logs an analytics event and forwards to onTosAndPpDeclined. The
 * message embeds a link to the terms page, with the default locale appended to its address.
 */
package com.belranix.android.gdpr;

import android.content.Context;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.belranix.android.utils.wrappers.AnalyticsWrapper;

import java.util.Locale;

import belranix.res.R;

import unnamed.AppUtils;
import com.squareup.phrase.Phrase;

public class TosChangedDialogFragment extends BaseTosDialogFragment {
    private TosChangedListener listener;

    public interface TosChangedListener {
        void onTosAndPpAccepted();

        void onTosAndPpDeclined();
    }

    public static void show(FragmentManager fragmentManager) {
        // "TOS_DIALOG" is also the tag used by TosPreRegisterDialogFragment. If either that dialog
        // or the confirmation dialog is already present, this call does nothing.
        if (fragmentManager.findFragmentByTag("TOS_DIALOG") == null && fragmentManager.findFragmentByTag("TOS_CONFIRMATION_DIALOG") == null) {
            new TosChangedDialogFragment().show(fragmentManager, "TOS_DIALOG");
        }
    }

    public static void dismiss(FragmentManager fragmentManager) {
        // The lookup is by tag only, so it also dismisses a TosPreRegisterDialogFragment shown
        // under "TOS_DIALOG".
        DialogFragment dialog = (DialogFragment) fragmentManager.findFragmentByTag("TOS_DIALOG");
        if (dialog != null) {
            // dismissAllowingStateLoss does not throw when called after the host's state has been
            // saved.
            dialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.listener = (TosChangedListener) context;
    }

    @Override
    CharSequence getMessage() {
        // Locale.getDefault() is appended using its toString form, for example en_US.
        return Phrase.from(requireActivity(), R.string.returning_user_tos_changed).put("tos", AppUtils.createLink(requireActivity(), this.accentColor, "https://www.meetapp.example/tos.html?locale=" + Locale.getDefault(), R.string.returning_user_tos_changed_link, getTitleResId())).format();
    }

    @Override
    int getTitleResId() {
        return R.string.returning_user_tos_changed_title;
    }

    @Override
    void onAccepted() {
        this.listener.onTosAndPpAccepted();
    }

    @Override
    void onDeclined() {
        // The analytics event uses a fixed string here, whereas TosPreRegisterDialogFragment logs
        // the registration type name.
        AnalyticsWrapper.INSTANCE.logRegisterDeclined("tos_decined");
        this.listener.onTosAndPpDeclined();
    }
}
