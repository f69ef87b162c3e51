/*
 * Status message view for the case with no server: populateText() sets the title and message from
 * string ids in two different resource classes.
 */
package unnamed;

import android.content.Context;

import belranix.res.R;

public class NoServerView extends StatusMessageView {

    public NoServerView(Context context, StatusMessageView.Options options) {
        super(context, options);
    }

    @Override
    protected void populateText() {
        titleView.setText(R.string.no_server_title);
        messageView.setText(com.flurv.android.R.string.no_server);
    }
}
