/*
 * Base class for non-cancelable terms dialogs with a linked message and two buttons. A subclass
 * supplies the message and title and may override the button labels and the onAccepted and
 * onDeclined hooks. The base versions of those hooks do nothing. onCreate reads the accent colour
 * before the dialog is built, so subclasses can use it inside getMessage. onCreateDialog then puts
 * the message into a TextView and wires the accept and decline buttons to the hooks.
 */
package com.belranix.android.gdpr;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import belranix.res.R;

public abstract class BaseTosDialogFragment extends DialogFragment {
    protected int accentColor;

    abstract CharSequence getMessage();

    abstract int getTitleResId();

    private void onAcceptClicked(DialogInterface dialogInterface, int i) {
        onAccepted();
    }

    void onAccepted() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must be set here, before onCreateDialog calls getMessage, because subclasses pass
        // accentColor into link creation.
        this.accentColor = getResources().getColor(R.color.belranix_blue);
        // With cancelable false, back presses and outside touches do not dismiss the dialog, so
        // the user must press one of the buttons.
        setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        // The layout's root view must be a TextView, or this cast fails. It is inflated without a
        // parent because the AlertDialog takes ownership of it through setView.
        TextView textView = (TextView) LayoutInflater.from(requireContext()).inflate(com.belranix.android.R.layout.tos_dialog_layout, null);
        // Without LinkMovementMethod, the link spans in the message would be displayed but would
        // not respond to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(getMessage());
        return new AlertDialog.Builder(requireContext()).setInverseBackgroundForced(true).setTitle(getTitleResId()).setNegativeButton(getDeclineButtonTextRes(), new DialogInterface.OnClickListener() {
            public final void onClick(DialogInterface dialogInterface, int i) {
                BaseTosDialogFragment.this.onDeclined();
            }
        }).setPositiveButton(getAcceptButtonTextRes(), new DialogInterface.OnClickListener() {
            public final void onClick(DialogInterface dialogInterface, int i) {
                BaseTosDialogFragment.this.onAcceptClicked(dialogInterface, i);
            }
        }).setView(textView).create();
    }

    protected int getDeclineButtonTextRes() {
        return R.string.decline;
    }

    protected int getAcceptButtonTextRes() {
        return R.string.accept;
    }

    void onDeclined() {
    }
}
