package unnamed;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

/**
 * Section headers over a vertical list (HeaderItemDecoration), under the name its screens use.
 */
public class SectionHeaderDecoration extends HeaderItemDecoration {

    /** Which positions start a section, and their titles. */
    public interface SectionCallback extends HeaderItemDecoration.SectionCallback {
    }

    public SectionHeaderDecoration(int headerHeight, boolean sticky, @NonNull HeaderItemDecoration.SectionCallback callback,
              @LayoutRes int headerLayout, @IdRes int textViewId) {
        super(headerHeight, sticky, callback, headerLayout, textViewId);
    }
}
