package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A dialog that tells the user about the connection (none, or no server), with one button that closes
 * it; the listener, if any, is told when the button is pressed. An activity shows one at a time.
 */
public abstract class ConnectivityDialog extends AlertDialog {

    public interface Listener extends BaseDialog.DialogListener {
    }

    private BaseDialog.DialogListener listener;

    protected ConnectivityDialog(Context context, BaseDialog.DialogListener listener) {
        super(context);
        this.listener = listener;
        setCancelable(false);
    }

    /** Gives the dialog its button, with this text. */
    protected void addButton(int buttonTextResId) {
        setButton(BUTTON_POSITIVE, getContext().getString(buttonTextResId), (DialogInterface dialog, int which) -> {
            dismiss();
            if (this.listener != null) {
                this.listener.onButtonClicked();
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
