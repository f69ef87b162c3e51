package com.meetme.util.android.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.TextViewCompat;

import sns.common.ui.R;

/**
 * The placeholder of an empty or failed screen: an image, a title, a message, an action button
 * and an info button ({@code R.layout.sns_empty_view}). The texts and images come from the
 * {@code ev_*} attributes of the view or of a style ({@link #setStyle(int, String)}), or are set
 * in code. Texts and buttons left empty are hidden.
 */
public class EmptyView extends ConstraintLayout {

    private final ImageView mImageView;

    private final TextView mTitleView;

    private final TextView mMessageView;

    private final TextView mButton;

    private final View mInfoButton;

    /** Whether the layout has room for the image (false on small screens). */
    private final boolean mCanDisplayImage;

    public EmptyView(@NonNull Context context) {
        this(context, null);
    }

    public EmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, R.attr.snsEmptyViewStyle);
    }

    public EmptyView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.sns_empty_view, this, true);
        mImageView = findViewById(R.id.empty_view_image);
        mTitleView = findViewById(R.id.empty_view_title);
        mMessageView = findViewById(R.id.empty_view_message);
        mButton = findViewById(R.id.empty_view_button);
        mInfoButton = findViewById(R.id.empty_view_info);
        mCanDisplayImage = getResources().getBoolean(R.bool.sns_empty_view_can_display_image);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EmptyView, defStyleAttr, 0);
        try {
            setTitle(a.getText(R.styleable.EmptyView_ev_title));
            setMessage(a.getText(R.styleable.EmptyView_ev_message));
            setButtonText(a.getText(R.styleable.EmptyView_ev_button_text));
            setImageDrawable(a.getDrawable(R.styleable.EmptyView_ev_image));
            Drawable info = a.getDrawable(R.styleable.EmptyView_ev_info_button_image);
            if (info != null && mInfoButton instanceof ImageView) {
                ((ImageView) mInfoButton).setImageDrawable(info);
            }
        } finally {
            a.recycle();
        }
        mInfoButton.setVisibility(GONE);
    }

    @NonNull
    public ImageView getImageView() {
        return mImageView;
    }

    public void setTitle(@StringRes int titleResId) {
        setTitle(titleResId != 0 ? getContext().getText(titleResId) : null);
    }

    public void setTitle(@Nullable CharSequence title) {
        setTextOrHide(mTitleView, title);
    }

    public void setTitleTextAppearance(@StyleRes int textAppearance) {
        TextViewCompat.setTextAppearance(mTitleView, textAppearance);
    }

    public void setMessage(@StringRes int messageResId) {
        setMessage(messageResId != 0 ? getContext().getText(messageResId) : null);
    }

    public void setMessage(@Nullable CharSequence message) {
        setTextOrHide(mMessageView, message);
    }

    @Nullable
    public CharSequence getMessage() {
        return mMessageView.getText();
    }

    public void setMessageTextAppearance(@StyleRes int textAppearance) {
        TextViewCompat.setTextAppearance(mMessageView, textAppearance);
    }

    public void setImage(@DrawableRes int imageResId) {
        if (imageResId == 0) {
            setImageDrawable(null);
        } else {
            mImageView.setImageResource(imageResId);
            setImageVisibility(VISIBLE);
        }
    }

    private void setImageDrawable(@Nullable Drawable drawable) {
        mImageView.setImageDrawable(drawable);
        setImageVisibility(drawable != null ? VISIBLE : GONE);
    }

    public void setImageVisibility(int visibility) {
        setImageVisibility(visibility, false);
    }

    /**
     * @param force show the image even where the layout has no room for it
     */
    public void setImageVisibility(int visibility, boolean force) {
        if (visibility == VISIBLE && !force && !mCanDisplayImage) {
            visibility = GONE;
        }
        mImageView.setVisibility(visibility);
    }

    public void setButtonText(@StringRes int textResId) {
        setButtonText(textResId != 0 ? getContext().getText(textResId) : null);
    }

    public void setButtonText(@Nullable CharSequence text) {
        setTextOrHide(mButton, text);
    }

    @Nullable
    public CharSequence getButtonText() {
        return mButton.getText();
    }

    public void setButtonVisibility(int visibility) {
        mButton.setVisibility(visibility);
    }

    /**
     * Takes the background, text colour and text appearance of the given style for the button.
     */
    public void setButtonStyle(@StyleRes int style) {
        TypedArray a = getContext().obtainStyledAttributes(style, new int[]{
                android.R.attr.textAppearance, android.R.attr.textColor, android.R.attr.background});
        try {
            int appearance = a.getResourceId(0, 0);
            if (appearance != 0) {
                TextViewCompat.setTextAppearance(mButton, appearance);
            }
            Drawable background = a.getDrawable(2);
            if (background != null) {
                mButton.setBackground(background);
            }
            ColorStateList textColor = a.getColorStateList(1);
            if (textColor != null) {
                mButton.setTextColor(textColor);
            }
        } finally {
            a.recycle();
        }
    }

    public void setButtonClickListener(@Nullable OnClickListener listener) {
        mButton.setOnClickListener(listener);
    }

    /**
     * The info button shows only while it has a listener.
     */
    public void setInfoButtonClickListener(@Nullable OnClickListener listener) {
        mInfoButton.setOnClickListener(listener);
        mInfoButton.setVisibility(listener != null ? VISIBLE : GONE);
    }

    /**
     * Applies the {@code ev_*} values of the style that the theme attribute names.
     */
    public void setStyle(@AttrRes int styleAttr) {
        setStyle(styleAttr, null);
    }

    /**
     * Applies the {@code ev_*} values of the style that the theme attribute names; with an app
     * name, the message and button texts are format strings that take it.
     */
    public void setStyle(@AttrRes int styleAttr, @Nullable String appName) {
        EmptyViewHelper.setStyle(this, styleAttr, appName);
    }

    private static void setTextOrHide(@NonNull TextView view, @Nullable CharSequence text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }
}
