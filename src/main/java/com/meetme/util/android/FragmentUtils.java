package com.meetme.util.android;

import android.content.Intent;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ComponentLocator;
import unnamed.StringSanitizer;

public class FragmentUtils {

    /**
     * No-op when the tag is not found or the fragment is not a DialogFragment.
     */
    public static void dismissDialog(FragmentManager fm, String tag) {
        Fragment frag = fm.findFragmentByTag(tag);
        if( frag instanceof DialogFragment) {
            ((DialogFragment)frag).dismiss();
        }
    }

    /**
     * Same lookup, but the dismissal is allowed after state is saved and may be lost on restore.
     */
    public static void dismissDialogAllowingStateLoss(FragmentManager fm, String tag) {
        Fragment frag = fm.findFragmentByTag(tag);
        if( frag instanceof DialogFragment) {
            ((DialogFragment)frag).dismissAllowingStateLoss();
        }
    }

    /**
     * Checks the target fragment, then the parent fragment, then the activity; the first match
     * wins, and null means none matched.
     */
    @SuppressWarnings("unchecked")
    public static <T> T findTargetOfType(Fragment current, Class<T> type) {
        T target;

        if (type.isInstance(current.getTargetFragment())) {
            target = (T) current.getTargetFragment();
        } else if (type.isInstance(current.getParentFragment())) {
            target = (T) current.getParentFragment();
        } else if (type.isInstance(current.getActivity())) {
            target = (T) current.getActivity();
        } else {
            target = null;
        }

        return target;
    }


    /**
     * Find all of the current fragments attached to the given {@link FragmentManager} that are of
     * the given type.
     *
     * @param fm
     *         the {@link FragmentManager} to query
     * @param type
     *         the type of {@link Fragment} you are interested in
     *
     * @return the fragments of a specific type, or an empty list when there are none.
     */
    public static List findFragmentsOfType(FragmentManager fm, Class<?> type) {
        // Early returns give an immutable empty list; otherwise a new list, possibly empty.
        if (fm == null || type == null) {
            return Collections.emptyList();
        }
        List<Fragment> fragments = fm.getFragments();
        if (fragments == null || fragments.isEmpty()) {
            return Collections.emptyList();
        }

        List matched = new ArrayList(fragments.size());
        for (Fragment fragment : fragments) {
            if (type.isInstance(fragment)) {
                matched.add(fragment);
            }
        }
        return matched;
    }

    /**
     * The fragments of the given class attached to the manager, typed; an empty list when none.
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> getFragmentsOfClass(FragmentManager fm, Class<T> type) {
        return (List<T>) findFragmentsOfType(fm, type);
    }

    /**
     * True when a DialogFragment is held under the tag and is not being removed.
     */
    public static boolean isDialogShown(FragmentManager fm, String tag) {
        Fragment frag = fm.findFragmentByTag(tag);
        return frag instanceof DialogFragment && !frag.isRemoving();
    }

    /**
     * Always returns a new mutable list, even for null arguments.
     */
    public static List findVisibleFragmentsOfType(FragmentManager mgr, Class type) {
        List fragments = new ArrayList<>();

        if (mgr == null || type == null) {
            return fragments;
        }

        List<Fragment> list = mgr.getFragments();
        if (list == null) {
            return fragments;
        }

        for (Fragment f : list) {
            if (type.isInstance(f) && isFragmentVisible(f)) {
                fragments.add(f);
            }
        }

        return fragments;
    }

    public static boolean isFragmentVisible(Fragment f) {
        // All three conditions must hold: resumed, visible and user-visible hint.
        return f.isResumed() && f.isVisible() && f.getUserVisibleHint();
    }

    /**
     * Try to deliver the result to what ever fragment mechanic is available.
     *
     * @param caller
     *         the {@link Fragment} currently in scope
     * @param resultCode
     *         the result code that caused the caller to finish
     * @param result
     *         the result to deliver. Optional.
     *
     * @return {@code true} if the fragment or activity attempted to handle the result.
     */
    public static boolean deliverResult(Fragment caller, int resultCode, Intent result) {
        // This request code is used even when the result goes to the parent fragment or the
        // activity.
        int requestCode = caller.getTargetRequestCode();

        Fragment targetFragment = caller.getTargetFragment();
        // A target pointing back at the caller is treated as having no target.
        if (targetFragment == null || StringSanitizer.areEqual(targetFragment, caller)) {
            targetFragment = caller.getParentFragment();
        }

        // A receiving fragment that is not resumed gets nothing, the activity is not tried, and
        // false is returned.
        if (targetFragment != null) {
            if (targetFragment.isResumed()) {
                targetFragment.onActivityResult(requestCode, resultCode, result);
                return true;
            }
        } else {
            FragmentActivity activity = caller.getActivity();

            // DialogDismissListener is checked first, so an activity implementing both interfaces
            // only gets this callback.
            if (activity instanceof DialogDismissListener) {
                ((DialogDismissListener) activity).onDialogFragmentDismissed(requestCode, resultCode, result);
                return true;
            }
            if (activity instanceof SimpleDialogFragment.ResultListener) {
                ((SimpleDialogFragment.ResultListener) activity).onDialogResult(requestCode, resultCode, result);
                return true;
            }
        }

        return false;
    }

    /**
     * Always returns null, so a caller can assign the result back to its own field.
     */
    public static Fragment detachFragment(Fragment fragment) {
        if (fragment != null) {
            ComponentLocator.detachFragment(fragment);
        }

        return null;
    }

    /**
     * Skipped when fm is null; fragment is passed on as given. Always returns null.
     */
    public static Fragment removeFragment(FragmentManager fm, Fragment fragment) {
        if (fm != null) {
            ComponentLocator.removeFragment(fm, fragment);
        }

        return null;
    }

    /**
     * Skipped when fragment is null. Always returns null.
     */
    public static Fragment removeFragmentFromTransaction(FragmentTransaction ftx, Fragment fragment) {
        if (fragment != null) {
            ftx.remove(fragment);
        }

        return null;
    }
}
