/*
 * Finds the nearest ancestor of a given class for a fragment by walking parent fragments and then
 * the hosting activity.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public final class FragmentUtils {

  public static Object findAncestorOfType(Fragment child, Class ancestorClass) {
    Fragment parent = child;
    // The first step already moves to the parent, so the child itself is never returned. The walk
    // stops after the null parent fails isInstance.
    do {
      parent = parent.getParentFragment();
      if (ancestorClass.isInstance(parent)) {
        return parent;
      }
    } while (parent != null);
    FragmentActivity activity = child.getActivity();
    if (ancestorClass.isInstance(activity)) {
      return activity;
    }
    // Example: a child nested in fragment A in activity X, searched for X's class, skips A and
    // returns the activity. When nothing matches, the result is null.
    return null;
  }
}
