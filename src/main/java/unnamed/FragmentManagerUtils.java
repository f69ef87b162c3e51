package unnamed;

import androidx.fragment.app.FragmentManager;

public final class FragmentManagerUtils {

    private FragmentManagerUtils() {
    }

    /** Whether a fragment with {@code tag} is added to {@code fragmentManager}. */
    public static boolean hasFragment(FragmentManager fragmentManager, String tag) {
        return fragmentManager.findFragmentByTag(tag) != null;
    }
}
