/*
 * Callbacks for a drag-and-drop gesture on a view, each receiving the motion event and the dragged
 * view. Every callback but the start one is also given the drop target involved.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.belranix.android.widgets.draganddrop.DropTarget;

public interface DragAndDropListener {
	public void onDragStart(MotionEvent motionevent, View droppedView);

	public void onDragMove(MotionEvent motionevent, View droppedView, DropTarget target) ;

	public void onDragEnd(MotionEvent motionevent, View droppedView, DropTarget target);

	public void onDrop(MotionEvent motionevent, View droppedView, DropTarget target);

	public void onDragCancel(MotionEvent motionevent, View droppedView, DropTarget target);

	public boolean onTouch(MotionEvent e, View droppedView) ;

}
