/*
 * Fluent helper that puts a fragment into a container view. setActivity() must run first to supply
 * the FragmentManager, and setFragment() must supply the fragment, because replaceFragment()
 * checks both. replaceFragment() keeps a fragment of the same class if one already fills the
 * frame; otherwise it commits a replace with the optional tag.
 */
package unnamed;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public class FragmentReplacer {

    private FragmentManager fragmentManager;
    private Fragment fragment;
    private Context context;
    private String tag;

    private FragmentReplacer() {
    }

    public static FragmentReplacer create(Context context) {
        return new FragmentReplacer(context);
    }

    private void checkRequired() {
        Checks.checkNotNull(fragmentManager, "Please initialize fragment manager first!");
        Checks.checkNotNull(fragment, "Please initialize fragment first!");
    }

    public FragmentReplacer setFragment(Fragment fragment) {
        this.fragment = fragment;
        return this;
    }

    public Fragment replaceFragment(int frameId) {
        checkRequired();
        Fragment current = ComponentLocator.findFragmentById(fragmentManager, frameId);
        // Only the class is compared, so a new instance of the same type is not swapped in, and
        // the caller gets the one already shown.
        if (current != null && current.getClass() == fragment.getClass()) {
            return current;
        }
        fragmentManager.beginTransaction().replace(frameId, fragment, tag).commit();
        return fragment;
    }

    public FragmentReplacer setActivity(FragmentActivity MainActivity) {
        this.context = MainActivity;
        fragmentManager = MainActivity.getSupportFragmentManager();
        return this;
    }

    public FragmentReplacer setTag(String tag) {
        this.tag = tag;
        return this;
    }

    private FragmentReplacer(Context context) {
        this.context = context;
    }
}
