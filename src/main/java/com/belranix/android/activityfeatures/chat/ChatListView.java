package com.belranix.android.activityfeatures.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

// on click outside of list item, handled by custom list view
public class ChatListView extends ListView {

    public interface OnNoItemClickListener {
        void onNoItemClick();
    }

    private OnNoItemClickListener noItemClickListener;

    public ChatListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ChatListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event){
        // detect if the touch is not on a direct list item view
        int position = pointToPosition((int)(event.getX() * event.getXPrecision()), (int)(event.getY() * event.getYPrecision()));
        // Only ACTION_DOWN fires the listener, so one gesture outside the items calls it once. The
        // event still goes to super so scrolling and item clicks keep working.
        if(position == INVALID_POSITION && event.getAction() == MotionEvent.ACTION_DOWN && noItemClickListener != null){
            noItemClickListener.onNoItemClick();
        }

        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void layoutChildren(){
        super.layoutChildren();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh){
        //save if we were at the end before the size changes
        boolean atEnd = getAdapter() != null && getLastVisiblePosition() >= getAdapter().getCount() - 2;

        super.onSizeChanged(w,h,oldw,oldh);

        //maybe try to keep us at the bottom
        if (atEnd){
            // Scrolls back to the bottom after the resize only if the list was already there.
            setSelection(getAdapter().getCount());
        }
    }

    public void setOnNoItemClickListener(OnNoItemClickListener listener){
        this.noItemClickListener = listener;
    }
}
