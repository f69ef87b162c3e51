package com.belranix.android.widgets.draganddrop;

import android.view.MotionEvent;
import android.view.View;

/**
 * Callbacks that involve a target receive the DropTarget; start and cancel receive only the event
 * and the dragged view, and only cancel returns a result.
 */
public interface DragAndDropListener {
    /**
     * this event is called while the item is being dragged.
     */
    void onDrag(MotionEvent event, View dragged, DropTarget target);

    /**
     * this event is called when the dragged item enters the target
     */
    void onDragEnterTarget(MotionEvent event, View dragged, DropTarget target);

    /**
     * this event is called when the dragged item leaves the target
     */
    void onDragExitTarget(MotionEvent event, View dragged, DropTarget target);

    /**
     * this event is called when the drag is first started.
     */
    void onDragStarted(MotionEvent event, View dragged);

    /**
     * this event is called when the drag has ended without a drop.
     */
    boolean onDragCancelled(MotionEvent event, View dragged);

    /**
     * this event is called when the drop occurs over the target
     */
    void onDrop(MotionEvent event, View dragged, DropTarget target);

}
