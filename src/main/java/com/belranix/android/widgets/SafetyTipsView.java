/*
 * Frame that inflates the safety tips layout, fills its toolbar title and an HTML-formatted
 * description from string resources, and passes taps on the OK button to an optional close
 * listener. showSafetyTipsDialog wraps a new instance in a dialog without a title bar, sets a
 * close listener that dismisses that dialog, shows it and returns it to the caller.
 */
package com.belranix.android.widgets;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.belranix.android.R;

public class SafetyTipsView extends FrameLayout {

    private View.OnClickListener closeClickListener;

    public SafetyTipsView(Context context) {
        this(context, null);
    }

    public SafetyTipsView(Context context, AttributeSet attrs) {
        // A defStyleAttr of 0 means no default style attribute is applied.
        this(context, attrs, 0);
    }

    public SafetyTipsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflates with this frame as the root and attaches the result, so the findViewById calls
        // below search the inflated children.
        inflate(context, R.layout.safety_tips, this);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(belranix.res.R.string.safety_tips_screen_title);

        final TextView textView = findViewById(R.id.safety_tips_description);
        final String description = context.getString(belranix.res.R.string.safety_tips_description);

        // The description resource is parsed as HTML, so its tags render as styled text instead of
        // appearing as literal markup.
        textView.setText(Html.fromHtml(description));

        // The listener field is read at click time, so calling setOnCloseClickListener after
        // construction still takes effect.
        findViewById(R.id.safety_tips_ok).setOnClickListener(this::dispatchCloseClick);
    }

    public void setOnCloseClickListener(View.OnClickListener closeClickListener) {
        this.closeClickListener = closeClickListener;
    }

    private void dispatchCloseClick(View v) {
        // Without a close listener, a tap on OK does nothing.
        if (closeClickListener != null) {
            closeClickListener.onClick(v);
        }
    }

    public static Dialog showSafetyTipsDialog(Context context) {
        final Dialog dialog = new Dialog(context, R.style.Theme_NoTitleBar);
        final SafetyTipsView view = new SafetyTipsView(context);

        dialog.setContentView(view);

        // The listener dismisses the same dialog instance it was created for.
        view.setOnCloseClickListener(v -> {
            dismissDialog(dialog, v);
        });

        dialog.show();

        // Returned already showing, so the caller can keep it and dismiss it from elsewhere.
        return dialog;
    }

    /**
     * The view argument is not used.
     */
    private static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }
}
