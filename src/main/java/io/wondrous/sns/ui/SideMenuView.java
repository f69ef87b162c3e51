/*
 * Vertical LinearLayout that inflates a side menu item layout into itself and keeps its image and
 * text views for subclasses. Every constructor ends in init, so the fields are set whichever
 * constructor is used. hide clears the image and removes the view from layout.
 */
package io.wondrous.sns.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.TextViewCompat;

import io.wondrous.sns.core.R;

public class SideMenuView extends LinearLayout {

    /**
     * Both fields are set only in init and stay non-null after any constructor returns.
     */
    protected ImageView mImgView;
    protected TextView mTextView;

    public SideMenuView(@NonNull Context context) {
        super(context);
        init();
    }

    /**
     * The drawable is dropped before hiding, so showing the view again needs a new image to be
     * set.
     */
    public void hide() {
        mImgView.setImageDrawable(null);
        setVisibility(View.GONE);
    }

    public SideMenuView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SideMenuView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    protected void init() {
        setOrientation(VERTICAL);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with attachToRoot true adds the item layout's views as children of this
        // layout, so the findViewById calls below can find them.
        inflater.inflate(R.layout.sns_side_menu_item, this, true);
        mImgView = findViewById(R.id.sns_side_menu_img);
        mTextView = findViewById(R.id.sns_side_menu_tv);
        // Text auto-sizes uniformly from 4 to 9 in steps of 1; unit 2 is
        // TypedValue.COMPLEX_UNIT_SP, so the sizes are in sp.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(mTextView, 4, 9, 1, 2);
    }
}
