package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import androidx.annotation.Nullable;

public final class Activities {

    private Activities() {
    }

    /** The activity behind {@code context}, unwrapping context wrappers, or null when there is none. */
    @Nullable
    public static Activity fromContext(@Nullable Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** The activity hosting {@code view}, or null when there is none. */
    @Nullable
    public static Activity fromView(@Nullable View view) {
        if (view == null) {
            return null;
        }
        Activity activity = fromContext(view.getContext());
        if (activity == null && view.getRootView() != view) {
            activity = fromContext(view.getRootView().getContext());
        }
        return activity;
    }
}
