package com.belranix.android.gdpr;

import android.app.Dialog;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import belranix.res.R;

/**
 * The base of the ToS dialogs that offer to accept the terms or to delete the account: subclasses
 * give the title, the message and what each button does, and may relabel the buttons. The dialog
 * can't be dismissed without pressing one of them.
 */
public abstract class TosBaseDialogFragment extends DialogFragment {

    abstract CharSequence buildMessage();

    abstract int getTitleResId();

    abstract void onPositiveButtonClicked();

    abstract void onNegativeButtonClicked();

    protected int getDeleteButtonTextResId() {
        return R.string.decline;
    }

    protected int getAcceptButtonTextResId() {
        return R.string.accept;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        TextView message = (TextView) LayoutInflater.from(requireContext()).inflate(com.belranix.android.R.layout.tos_dialog_layout, null);
        message.setMovementMethod(LinkMovementMethod.getInstance());
        message.setText(buildMessage());
        return new AlertDialog.Builder(requireContext())
                .setTitle(getTitleResId())
                .setView(message)
                .setNegativeButton(getDeleteButtonTextResId(), (dialog, which) -> onNegativeButtonClicked())
                .setPositiveButton(getAcceptButtonTextResId(), (dialog, which) -> onPositiveButtonClicked())
                .create();
    }
}
