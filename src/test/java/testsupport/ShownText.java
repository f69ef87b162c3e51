package testsupport;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Whether a screen shows a text: a shown TextView under the root whose text is the one given. */
public final class ShownText {

    private ShownText() {
    }

    public static boolean on(Activity screen, String text) {
        return on(screen.getWindow().getDecorView(), text);
    }

    public static boolean on(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (on(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
