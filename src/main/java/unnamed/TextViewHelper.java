/*
 * Applies a text appearance style resource to a text view by delegating to the AndroidX
 * TextViewCompat helper.
 */
package unnamed;

import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

/**
 * Text view helpers.
 */
public final class TextViewHelper {

    private TextViewHelper() {
    }

    public static void setTextAppearance(TextView textView, int style) {
        TextViewCompat.setTextAppearance(textView, style);
    }
}
