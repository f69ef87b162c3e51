package com.belranix.android.widgets.draganddrop;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * An area of a DragZoneLayout that dragged views can be dropped on.
 */
public class DropTarget extends FrameLayout {

    public DropTarget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
