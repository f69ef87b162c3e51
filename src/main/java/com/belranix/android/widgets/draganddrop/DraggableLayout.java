package com.belranix.android.widgets.draganddrop;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A view that the user can drag (after a long press) within its DragZoneLayout.
 */
public class DraggableLayout extends FrameLayout {

    public DraggableLayout(Context context) {
        super(context);
    }

    public DraggableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
