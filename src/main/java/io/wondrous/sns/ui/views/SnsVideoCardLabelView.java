/*
 * The three-argument constructor reads a background and an icon drawable from styled attributes
 * and applies them, treating resource id 0 as not set. Subclasses keep both ids in the protected
 * fields so they can restore the styled look after changing it.
 */
package io.wondrous.sns.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatTextView;

import sns.core.R;

import androidx.appcompat.content.res.AppCompatResources;

/**
 * Shared base class of {@link SnsViewersCountView} and {@link SnsDistanceLabelView}, which show a label with an
 * optional background and icon.
 */
public abstract class SnsVideoCardLabelView extends AppCompatTextView {


    /**
     * Both ids stay 0 when the one- or two-argument constructor is used, because only the
     * three-argument constructor reads attributes.
     */
    @DrawableRes
    protected int mBackgroundResourceId;

    @DrawableRes
    protected int mIconResourceId;

    public SnsVideoCardLabelView(Context context) {
        super(context);
    }

    public SnsVideoCardLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SnsVideoCardLabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.SnsVideoCardLabelView, defStyleAttr, 0);

        mBackgroundResourceId = styledAttrs.getResourceId(R.styleable.SnsVideoCardLabelView_snsVideoCardLabelBackground, 0);
        mIconResourceId = styledAttrs.getResourceId(R.styleable.SnsVideoCardLabelView_snsVideoCardLabelIcon, 0);

        setBackground(mBackgroundResourceId);
        setIcon(mIconResourceId);

        styledAttrs.recycle();
    }

    public void setBackground(@DrawableRes int backgroundResId) {
        // An id of 0 keeps the current background; this int overload is separate from View's
        // setBackground(Drawable).
        if (backgroundResId != 0) {
            setBackgroundResource(backgroundResId);
        }
    }

    public void setIcon(@DrawableRes int iconResId) {
        setIcon(iconResId, false);
    }
    public void setIcon(@DrawableRes int iconResId, boolean clearIconIfResEmpty) {
        // E.g. setIcon(0) keeps any current icon, while setIcon(0, true) removes it. A non-zero id
        // puts the drawable on the left at its intrinsic size.
        if (iconResId != 0) {
            setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(
                    getContext(), iconResId), null, null, null);
        } else if (clearIconIfResEmpty) {
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }
}
