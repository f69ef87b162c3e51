package unnamed;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A connectivity dialog that shows a status message: a title and a message, which the subclass fills
 * in {@link #populateText()}, and an OK button.
 */
public abstract class StatusMessageView extends ConnectivityDialog {

    /** What the owner of the message is told when the user closes it (null: nothing). */
    public interface Options extends BaseDialog.DialogListener {
    }

    protected final TextView titleView;
    protected final TextView messageView;

    protected StatusMessageView(Context context, Options options) {
        super(context, options);
        titleView = new TextView(context);
        messageView = new TextView(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(titleView);
        content.addView(messageView);
        setView(content);
        addButton(android.R.string.ok);
        populateText();
    }

    protected abstract void populateText();
}
