package unnamed;

import android.content.Context;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Puts a fragment into a container of an activity or of a parent fragment, in one chained call:
 * pick the host, the fragment and optionally a tag, then replace, add, or find-or-add into the
 * container. The terminal calls return the fragment that ends up in the container.
 */
public final class FragmentReplacer2 {

    @Nullable
    private FragmentManager fragmentManager;
    @Nullable
    private Fragment fragment;
    @Nullable
    private String tag;

    private FragmentReplacer2() {
    }

    public static FragmentReplacer2 from(@Nullable Context context) {
        return new FragmentReplacer2();
    }

    public static FragmentReplacer2 with(@Nullable Context context) {
        return new FragmentReplacer2();
    }

    public static FragmentReplacer2 create(@Nullable Context context) {
        return new FragmentReplacer2();
    }

    public static FragmentReplacer2 builder(@Nullable Context context) {
        return new FragmentReplacer2();
    }

    // The host: an activity, or a fragment whose children the fragment becomes.

    public FragmentReplacer2 activity(FragmentActivity activity) {
        this.fragmentManager = activity.getSupportFragmentManager();
        return this;
    }

    public FragmentReplacer2 inActivity(FragmentActivity activity) {
        return activity(activity);
    }

    public FragmentReplacer2 withActivity(FragmentActivity activity) {
        return activity(activity);
    }

    public FragmentReplacer2 host(FragmentActivity activity) {
        return activity(activity);
    }

    public FragmentReplacer2 withHost(FragmentActivity activity) {
        return activity(activity);
    }

    public FragmentReplacer2 with(FragmentActivity activity) {
        return activity(activity);
    }

    public FragmentReplacer2 parent(Fragment parent) {
        this.fragmentManager = parent.getChildFragmentManager();
        return this;
    }

    public FragmentReplacer2 inFragment(Fragment parent) {
        return parent(parent);
    }

    public FragmentReplacer2 withParent(Fragment parent) {
        return parent(parent);
    }

    // The fragment and its tag.

    public FragmentReplacer2 fragment(Fragment fragment) {
        this.fragment = fragment;
        return this;
    }

    public FragmentReplacer2 withFragment(Fragment fragment) {
        return fragment(fragment);
    }

    public FragmentReplacer2 replace(Fragment fragment) {
        return fragment(fragment);
    }

    public FragmentReplacer2 tag(@Nullable String tag) {
        this.tag = tag;
        return this;
    }

    // Terminal calls.

    /** Replaces whatever the container holds with the fragment. */
    public Fragment into(@IdRes int containerId) {
        FragmentManager fm = requireManager();
        Fragment f = requireFragment();
        fm.beginTransaction().replace(containerId, f, tag).commit();
        return f;
    }

    public Fragment replace(@IdRes int containerId) {
        return into(containerId);
    }

    public Fragment replaceInto(@IdRes int containerId) {
        return into(containerId);
    }

    /** Adds the fragment to the container, on top of what it holds. */
    public Fragment add(@IdRes int containerId) {
        FragmentManager fm = requireManager();
        Fragment f = requireFragment();
        fm.beginTransaction().add(containerId, f, tag).commit();
        return f;
    }

    /**
     * Returns the fragment already there (by tag, or else in the container), as after the host
     * was recreated; only when there is none is the given fragment added.
     */
    public Fragment findOrAdd(@IdRes int containerId) {
        FragmentManager fm = requireManager();
        Fragment existing = tag != null ? fm.findFragmentByTag(tag) : fm.findFragmentById(containerId);
        if (existing != null) {
            return existing;
        }
        return add(containerId);
    }

    private FragmentManager requireManager() {
        if (fragmentManager == null) {
            throw new IllegalStateException("No host activity or parent fragment given");
        }
        return fragmentManager;
    }

    private Fragment requireFragment() {
        if (fragment == null) {
            throw new IllegalStateException("No fragment given");
        }
        return fragment;
    }
}
