package com.belranix.android.widgets.chatrequests;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belranix.android.connector.User;
import com.belranix.android.widgets.swipeviews.SwipeView;

import unnamed.AvatarRequest;
import unnamed.BitmapMemoryCache;
import unnamed.DialogStrings;

/**
 * A user's card in the Interested game: the user's picture filling the card and their name over its
 * bottom, swiped in (interested) or away.
 */
public class ProfileSwipeView extends SwipeView {

    /** Where the card is shown. */
    public enum Type {
        INTERESTED_HORIZONTAL
    }

    private Type type = Type.INTERESTED_HORIZONTAL;
    private ImageView pictureView;
    private TextView nameView;
    private boolean imageRadiusBottom = true;
    private DialogStrings dialogContentProvider;

    public ProfileSwipeView(Context context) {
        super(context);
    }

    public ProfileSwipeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setType(Type type) {
        this.type = type;
    }

    /** Whether the picture's bottom corners are rounded like the card's. */
    public void setImageRadiusBottom(boolean imageRadiusBottom) {
        this.imageRadiusBottom = imageRadiusBottom;
    }

    public void setDialogContentProvider(DialogStrings dialogContentProvider) {
        this.dialogContentProvider = dialogContentProvider;
    }

    /** Builds the picture and the name of the card. */
    public void initializeProfileFields() {
        if (pictureView != null) {
            return;
        }
        pictureView = new ImageView(getContext());
        pictureView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(pictureView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        nameView = new TextView(getContext());
        addView(nameView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setUser(User user) {
        initializeProfileFields();
        nameView.setText(user.getFirstNameOrDefaultValue());
        BitmapMemoryCache.getInstance().load(new AvatarRequest(pictureView, user.getPictureUrl()));
    }
}
