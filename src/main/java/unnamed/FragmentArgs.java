package unnamed;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * A fragment described in a bundle (its class name and its arguments), so that a screen can be
 * created later, for example as a tab page or as the content of a bottom sheet.
 */
public final class FragmentArgs {

    private static final String KEY_FRAGMENT_NAME = "FragmentArgs.fragmentName";
    private static final String KEY_FRAGMENT_ARGS = "FragmentArgs.fragmentArgs";

    private FragmentArgs() {
    }

    public static Bundle create(Class<? extends Fragment> fragmentClass, @Nullable Bundle args) {
        Bundle state = new Bundle();
        state.putString(KEY_FRAGMENT_NAME, fragmentClass.getName());
        state.putBundle(KEY_FRAGMENT_ARGS, args);
        return state;
    }

    public static String fragmentName(@Nullable Bundle state) {
        return state != null ? state.getString(KEY_FRAGMENT_NAME) : null;
    }

    public static Bundle fragmentArgs(@Nullable Bundle state) {
        return state != null ? state.getBundle(KEY_FRAGMENT_ARGS) : null;
    }

    /** A new instance of the described fragment, with its arguments. */
    public static Fragment createFragment(Context context, Bundle state) {
        String name = fragmentName(state);
        if (name == null) {
            throw new IllegalArgumentException("No fragment described in the bundle");
        }
        Fragment fragment = Fragment.instantiate(context, name);
        fragment.setArguments(fragmentArgs(state));
        return fragment;
    }
}
