package com.belranix.android.widgets.draganddrop;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import unnamed.DragAndDropListener;

/**
 * The area in which DraggableLayouts are dragged onto DropTargets: a long press on a draggable
 * view starts a drag, the drag moves the view itself with the finger; the listener hears the
 * start, each move with the target under the finger, and the drop and end on a target (or the
 * cancel and the touch's end when no target is under the finger).
 */
public class DragZoneLayout extends FrameLayout {

    private DragAndDropListener listener;
    private View dragged;
    private DropTarget currentTarget;
    private float startX;
    private float startY;
    private final GestureDetector longPress;

    public DragZoneLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        longPress = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                View view = findViewAt(DraggableLayout.class, DragZoneLayout.this, e.getRawX(), e.getRawY());
                if (view != null) {
                    startDrag(e, view);
                }
            }
        });
    }

    public void setDragAndDropListener(DragAndDropListener listener) {
        this.listener = listener;
    }

    /** Puts a dragged view back where it was, ending any drag. */
    public void resetDrag() {
        if (dragged != null) {
            dragged.setTranslationX(0f);
            dragged.setTranslationY(0f);
            dragged.setAlpha(1f);
        }
        dragged = null;
        currentTarget = null;
    }

    /**
     * The innermost visible view of the given type under the screen point, searched in parent and
     * its descendants; null when there is none.
     */
    public static <T extends View> View findViewAt(Class<T> type, ViewGroup parent, float rawX, float rawY) {
        Rect bounds = new Rect();
        View found = null;
        for (int i = parent.getChildCount() - 1; i >= 0 && found == null; i--) {
            View child = parent.getChildAt(i);
            if (child.getVisibility() != VISIBLE) {
                continue;
            }
            child.getGlobalVisibleRect(bounds);
            if (!bounds.contains((int) rawX, (int) rawY)) {
                continue;
            }
            if (child instanceof ViewGroup) {
                found = findViewAt(type, (ViewGroup) child, rawX, rawY);
            }
            if (found == null && type.isInstance(child)) {
                found = child;
            }
        }
        return found;
    }

    private void startDrag(MotionEvent event, View view) {
        dragged = view;
        startX = event.getRawX();
        startY = event.getRawY();
        view.setAlpha(0.7f);
        if (listener != null) {
            listener.onDragStart(event, view);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        longPress.onTouchEvent(event);
        return dragged != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        longPress.onTouchEvent(event);
        if (dragged == null) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                dragged.setTranslationX(event.getRawX() - startX);
                dragged.setTranslationY(event.getRawY() - startY);
                DropTarget target = (DropTarget) findViewAt(DropTarget.class, this, event.getRawX(), event.getRawY());
                currentTarget = target;
                if (listener != null) {
                    listener.onDragMove(event, dragged, target);
                }
                return true;
            case MotionEvent.ACTION_UP:
                View view = dragged;
                DropTarget dropTarget = (DropTarget) findViewAt(DropTarget.class, this, event.getRawX(), event.getRawY());
                resetDrag();
                if (listener != null) {
                    if (dropTarget != null) {
                        listener.onDrop(event, view, dropTarget);
                        listener.onDragEnd(event, view, dropTarget);
                    } else {
                        listener.onDragCancel(event, view, null);
                        listener.onTouch(event, view);
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                View cancelled = dragged;
                resetDrag();
                if (listener != null) {
                    listener.onDragCancel(event, cancelled, null);
                    listener.onTouch(event, cancelled);
                }
                return true;
            default:
                return true;
        }
    }
}
