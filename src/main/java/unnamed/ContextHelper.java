package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import androidx.annotation.Nullable;

public final class ContextHelper {

    private ContextHelper() {
    }

    /** The activity that hosts {@code view}, unwrapping context wrappers, or null when there is none. */
    @Nullable
    public static Activity findActivity(View view) {
        return Activities.fromContext(view.getContext());
    }
}
