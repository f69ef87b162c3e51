package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.flurv.android.R;

/**
 * What the Interested game shows when it has no one left to offer: a message in the middle of its
 * view, shown while the store is empty.
 */
public class EmptyStateController {

    private final Context context;
    private final ViewGroup root;
    private TextView messageView;

    public EmptyStateController(Context context, View root) {
        this.context = context;
        this.root = (ViewGroup) root;
    }

    public void show() {
        if (messageView == null) {
            messageView = new TextView(context);
            messageView.setGravity(Gravity.CENTER);
            root.addView(messageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        messageView.setVisibility(View.VISIBLE);
    }

    /** The message follows the store: shown while it is empty, gone once users are back. */
    public void refresh() {
        if (messageView == null) {
            return;
        }
        messageView.setText(R.string.list_no_more_users);
        messageView.setVisibility(InterestedStore.getInstance().getCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
