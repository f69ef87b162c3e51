package testsupport;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Whether a screen shows a text, and where: a shown TextView under the root whose text is the one given. */
public final class ShownText {

    private ShownText() {
    }

    public static boolean on(Activity screen, String text) {
        return on(screen.getWindow().getDecorView(), text);
    }

    public static boolean on(View root, String text) {
        return find(root, text) != null;
    }

    /** The shown TextView under {@code root} whose text is {@code text}, or null. */
    public static View find(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
