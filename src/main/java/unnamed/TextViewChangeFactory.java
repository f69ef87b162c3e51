/*
 * Non-instantiable factory: create rejects a null TextView through Checks.checkNotNull with the
 * message "view == null", then wraps it in a TextViewChangeObservable.
 */
package unnamed;

import android.widget.TextView;

public final class TextViewChangeFactory {
    private TextViewChangeFactory() {
        throw new AssertionError("No instances.");
    }

    public static TextChangeObservable create(TextView textView) {
        Checks.checkNotNull(textView, "view == null");
        return new TextViewChangeObservable(textView);
    }
}
