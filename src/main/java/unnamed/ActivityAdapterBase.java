/*
 * Base for list adapters that are tied to an Activity and wrap another ListAdapter with header and
 * footer counts. Change notifications are suppressed once the activity is finishing or destroyed,
 * and subclasses supply the refresh, attach and detach hooks.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.widget.ListAdapter;

public abstract class ActivityAdapterBase extends HeaderFooterAdapter {

    public ActivityAdapterBase(Activity activity, ListAdapter wrappedAdapter, int headerCount, int footerCount, int defaultViewTypeCount, int defaultFirstViewType) {
        super(activity, wrappedAdapter, headerCount, footerCount, defaultViewTypeCount, defaultFirstViewType);
    }

    @Override
    public void notifyDataSetChanged() {
        Activity activity = mContext;

        // The notification is dropped, not queued, when the activity is finishing or destroyed, so
        // no later call replays it.
        if (!(activity.isFinishing() || activity.isDestroyed())){
            super.notifyDataSetChanged();
        }
    }

    public abstract void refreshItems();
    public abstract void onAttach(Context context);
    public abstract void onDetach(Context context);
}
