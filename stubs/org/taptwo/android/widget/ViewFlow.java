// Stand-in for taptwo's ViewFlow (org.taptwo.android.widget:viewflow), which the registry does not
// serve: a horizontal pager over an Adapter. It shows the selected item's view, switches to the next
// or previous item on a horizontal swipe, reports switches to its ViewSwitchListener and taps as item
// clicks.
package org.taptwo.android.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.AdapterView;

public class ViewFlow extends AdapterView<Adapter> {

    public interface ViewSwitchListener {
        void onSwitched(View view, int position);
    }

    private final int touchSlop;
    private Adapter adapter;
    private View currentView;
    private int currentIndex;
    private ViewSwitchListener viewSwitchListener;
    private float downX;
    private float downY;
    private boolean dragging;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            int count = adapter == null ? 0 : adapter.getCount();
            showItem(count == 0 ? 0 : Math.min(currentIndex, count - 1), false);
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public ViewFlow(Context context) {
        this(context, null);
    }

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        currentView = null;
        showItem(0, false);
    }

    public void setOnViewSwitchListener(ViewSwitchListener listener) {
        this.viewSwitchListener = listener;
    }

    @Override
    public View getSelectedView() {
        return currentView;
    }

    @Override
    public void setSelection(int position) {
        showItem(position, true);
    }

    @Override
    public int getSelectedItemPosition() {
        return currentIndex;
    }

    @Override
    public int getFirstVisiblePosition() {
        return currentIndex;
    }

    @Override
    public int getLastVisiblePosition() {
        return currentIndex;
    }

    private void showItem(int position, boolean notify) {
        removeAllViewsInLayout();
        if (adapter == null || adapter.getCount() == 0) {
            currentView = null;
            currentIndex = 0;
            requestLayout();
            return;
        }
        currentIndex = Math.max(0, Math.min(position, adapter.getCount() - 1));
        currentView = adapter.getView(currentIndex, currentView, this);
        LayoutParams params = currentView.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        addViewInLayout(currentView, 0, params, true);
        requestLayout();
        invalidate();
        if (notify && viewSwitchListener != null) {
            viewSwitchListener.onSwitched(currentView, currentIndex);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (currentView != null) {
            currentView.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (currentView != null) {
            currentView.layout(0, 0, right - left, bottom - top);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(event.getX() - downX);
                if (dx > touchSlop && dx > Math.abs(event.getY() - downY)) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - downX) > touchSlop) {
                    dragging = true;
                }
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                if (dragging && Math.abs(dx) > getWidth() / 5f) {
                    int next = currentIndex + (dx < 0 ? 1 : -1);
                    if (adapter != null && next >= 0 && next < adapter.getCount()) {
                        showItem(next, true);
                    }
                } else if (!dragging && currentView != null) {
                    performItemClick(currentView, currentIndex, adapter == null ? 0 : adapter.getItemId(currentIndex));
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return true;
        }
    }
}
