package unnamed;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * The root of the activity features: creating and destroying a feature does nothing unless a
 * subclass overrides it (subclasses call super first).
 */
public abstract class ActivityBase implements ActivityCallbacks {

    @Override
    public void onCreate(Context context, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onDestroy(Context context) {
    }
}
