package unnamed;

import android.app.Activity;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Adds, finds and removes fragments, and finds the component (a parent fragment or the activity)
 * that implements a callback type. Removals are committed allowing state loss, so they also work
 * while the host is saving its state.
 */
public final class ComponentLocator {

    private ComponentLocator() {
    }

    public static void addFragment(FragmentManager fm, Fragment fragment, @IdRes int containerId) {
        fm.beginTransaction().add(containerId, fragment).commit();
    }

    public static void addFragment(FragmentManager fm, Fragment fragment, @IdRes int containerId, @Nullable String tag) {
        fm.beginTransaction().add(containerId, fragment, tag).commit();
    }

    public static void addFragment(FragmentManager fm, Fragment fragment, @Nullable String tag) {
        fm.beginTransaction().add(fragment, tag).commit();
    }

    /** Adds the fragment and runs the transaction before returning. */
    public static void addFragmentNow(FragmentManager fm, Fragment fragment, @IdRes int containerId) {
        fm.beginTransaction().add(containerId, fragment).commitNow();
    }

    /** Adds a fragment without a view, such as a headless service fragment. */
    public static void add(FragmentManager fm, Fragment fragment, @Nullable String tag) {
        addFragment(fm, fragment, tag);
    }

    public static void replace(FragmentManager fm, Fragment fragment, @IdRes int containerId) {
        fm.beginTransaction().replace(containerId, fragment).commit();
    }

    /** Removes whatever fragment the container holds. */
    public static void clear(FragmentManager fm, @IdRes int containerId) {
        removeFragmentById(fm, containerId);
    }

    @Nullable
    public static Fragment findFragmentById(FragmentManager fm, @IdRes int containerId) {
        return fm.findFragmentById(containerId);
    }

    @Nullable
    public static Fragment findFragmentByTag(FragmentManager fm, @Nullable String tag) {
        return fm.findFragmentByTag(tag);
    }

    @Nullable
    public static Fragment findByTag(FragmentManager fm, @Nullable String tag) {
        return fm.findFragmentByTag(tag);
    }

    public static boolean containsFragment(FragmentManager fm, @Nullable String tag) {
        return fm.findFragmentByTag(tag) != null;
    }

    /** True while a fragment with the tag is added and not being removed. */
    public static boolean isFragmentShown(FragmentManager fm, @Nullable String tag) {
        Fragment fragment = fm.findFragmentByTag(tag);
        return fragment != null && fragment.isAdded() && !fragment.isRemoving();
    }

    public static boolean isDialogShowing(FragmentManager fm, @Nullable String tag) {
        return isFragmentShown(fm, tag);
    }

    public static boolean isDialogShown(FragmentManager fm, @Nullable String tag) {
        return isFragmentShown(fm, tag);
    }

    public static boolean isShowing(FragmentManager fm, @Nullable String tag) {
        return isFragmentShown(fm, tag);
    }

    public static void dismissIfShowing(FragmentManager fm, @Nullable String tag) {
        Fragment fragment = fm.findFragmentByTag(tag);
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).dismissAllowingStateLoss();
        } else if (fragment != null) {
            removeFragment(fm, fragment);
        }
    }

    public static void removeFragment(FragmentManager fm, @Nullable Fragment fragment) {
        if (fragment != null) {
            fm.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    public static void removeFragment(FragmentManager fm, @Nullable String tag) {
        removeFragment(fm, fm.findFragmentByTag(tag));
    }

    /** Removes the fragment from the manager that holds it, if it is added. */
    public static void removeFragment(Fragment fragment) {
        if (fragment.isAdded()) {
            removeFragment(fragment.getParentFragmentManager(), fragment);
        }
    }

    public static void remove(FragmentManager fm, @Nullable Fragment fragment) {
        removeFragment(fm, fragment);
    }

    public static void remove(FragmentManager fm, @Nullable String tag) {
        removeFragment(fm, tag);
    }

    public static void removeFragmentById(FragmentManager fm, @IdRes int containerId) {
        removeFragment(fm, fm.findFragmentById(containerId));
    }

    public static void removeFragmentByTag(FragmentManager fm, @Nullable String tag) {
        removeFragment(fm, tag);
    }

    public static void removeByTag(FragmentManager fm, @Nullable String tag) {
        removeFragment(fm, tag);
    }

    /** Detaches an added fragment: its view is destroyed but it stays in the manager. */
    public static void detachFragment(Fragment fragment) {
        if (fragment.isAdded()) {
            fragment.getParentFragmentManager().beginTransaction().detach(fragment).commitAllowingStateLoss();
        }
    }

    /**
     * The nearest component of the given type: the target fragment, a parent fragment, or else
     * the host activity. Null when none implements it.
     */
    @Nullable
    public static <T> T locate(Fragment fragment, Class<T> type) {
        Fragment target = fragment.getTargetFragment();
        if (type.isInstance(target)) {
            return type.cast(target);
        }
        return findParent(fragment, type);
    }

    /** The nearest parent fragment of the given type, or else the host activity; null when neither is. */
    @Nullable
    public static <T> T findParent(Fragment fragment, Class<T> type) {
        for (Fragment parent = fragment.getParentFragment(); parent != null; parent = parent.getParentFragment()) {
            if (type.isInstance(parent)) {
                return type.cast(parent);
            }
        }
        Activity activity = fragment.getActivity();
        if (type.isInstance(activity)) {
            return type.cast(activity);
        }
        return null;
    }
}
