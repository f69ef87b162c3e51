/*
 * List adapter that shows gallery items as rows of a grid by wrapping an inner gallery adapter,
 * which holds the items and builds and binds each cell. The constructor picks three columns, or
 * five in landscape, and sizes square cells from the screen width. It also forwards the inner
 * adapter's change and invalidation events to this adapter's observers. Each list row is a
 * horizontal layout with one cell per column: getCount turns the item count into rows, and getView
 * binds the cells of a row. Most setters and both scroll callbacks pass straight through to the
 * inner adapter.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import com.belranix.android.chatinput.R;

import java.util.List;

public class QuickGalleryAdapter2 extends ArrayAdapter implements AbsListView.OnScrollListener {
    private int columnCount;
    GalleryFilter galleryFilter;
    QuickGalleryAdapter galleryAdapter;
    private int itemSize;
    private int rowCount;

    public QuickGalleryAdapter2(Context context, int i) {
        super(context, i);
        // Orientation value 2 is landscape, which gets five columns instead of three.
        boolean z = context.getResources().getConfiguration().orientation == 2;
        if (z) {
            this.columnCount = 5;
        } else {
            this.columnCount = 3;
        }
        // The cell size is computed once here, so a later change in screen width does not resize
        // cells until a new adapter is built.
        this.itemSize = computeItemWidth(context, this.columnCount);
        this.galleryAdapter = new QuickGalleryAdapter(context, this.itemSize);
        // Re-raises the inner adapter's events so the list redraws its rows whenever the items
        // change.
        this.galleryAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                QuickGalleryAdapter2.this.notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                super.onInvalidated();
                QuickGalleryAdapter2.this.notifyDataSetInvalidated();
            }
        });
        // getContext must be an Activity, or the cast when reading the display metrics throws
        // ClassCastException.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    }

    private ViewGroup createRow() {
        int dimensionPixelOffset = AppContext.get().getResources().getDimensionPixelOffset(R.dimen.quick_gallery_grid_separator_width);
        LinearLayout linearLayout = new LinearLayout(getContext());
        // Row height is one cell plus one separator, which matches the top padding set below.
        linearLayout.setLayoutParams(new AbsListView.LayoutParams(-1, this.itemSize + dimensionPixelOffset));
        linearLayout.setBackgroundColor(0);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Left and top padding, together with each cell's right margin, put a separator before,
        // between and after the cells.
        linearLayout.setPadding(dimensionPixelOffset, dimensionPixelOffset, 0, 0);
        // One params object is shared by every cell in the row.
        ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(this.itemSize, this.itemSize);
        layoutParams.setMargins(0, 0, dimensionPixelOffset, 0);
        for (int i = 0; i < this.columnCount; i++) {
            View createItemView = this.galleryAdapter.createItemView();
            createItemView.setLayoutParams(layoutParams);
            linearLayout.addView(createItemView);
            // The inner adapter handles clicks on every cell.
            createItemView.setOnClickListener(this.galleryAdapter);
        }
        return linearLayout;
    }

    private int computeItemWidth(Context context, int i) {
        int dimensionPixelOffset = context.getResources().getDimensionPixelOffset(R.dimen.quick_gallery_grid_separator_width);
        int i2 = context.getResources().getDisplayMetrics().widthPixels;
        int i3 = (i + 1) * dimensionPixelOffset;
        // The screen width minus one more separator than there are columns is split evenly.
        // Example: at 1080 px, 3 columns and a 4 px separator, (1080 - 16) / 3 = 354, and the log
        // then compares 1078 with 1080, the pixels lost to integer division.
        int i4 = (i2 - i3) / i;
        AppLog.logVerbose2("chatmediabar", "size: " + i4 + " " + dimensionPixelOffset + " " + ((i * i4) + i3) + " =?= " + i2);
        return i4;
    }

    private void bindRow(int i, ViewGroup viewGroup) {
        // Index of the row's first item. Example: row 2 with 3 columns covers items 6, 7 and 8,
        // and with 7 items only item 6 is shown while the other two cells are hidden.
        int i2 = i * this.columnCount;
        for (int i3 = 0; i3 < this.columnCount; i3++) {
            View childAt = viewGroup.getChildAt(i3);
            int count = this.galleryAdapter.getCount();
            i = i2 + i3;
            if (i >= count) {
                childAt.setVisibility(View.GONE);
            } else {
                childAt.setVisibility(View.VISIBLE);
                // The existing cell is passed as the view to reuse and the return value is
                // ignored, so the inner adapter has to bind into that same view.
                this.galleryAdapter.getView(i, childAt, (ViewGroup) null);
            }
        }
    }

    public void setFilter(String str) {
        this.galleryAdapter.removeItem(str);
    }

    public List getItems() {
        return this.galleryAdapter.getAllItems();
    }

    public QuickGalleryAdapter getGalleryAdapter() {
        return this.galleryAdapter;
    }

    @Override
    public GalleryItem getItem(int i) {
        return this.galleryAdapter.getItem(i);
    }

    @Override
    public final int getCount() {
        int count = this.galleryAdapter.getCount();
        int i = this.columnCount;
        // Ceiling division of items by columns, also kept in rowCount. Example: 7 items in 3
        // columns give 2 + 1 = 3 rows, and 0 items give 0.
        this.rowCount = (count / i) + (count % i > 0 ? 1 : 0);
        return this.rowCount;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewGroup viewGroup2 = (ViewGroup) view;
        // Rows are built only when no view is given to reuse, and a reused row already holds
        // columnCount cells because the column count never changes for this adapter.
        if (viewGroup2 == null) {
            viewGroup2 = createRow();
        }
        bindRow(i, viewGroup2);
        return viewGroup2;
    }

    public void refresh() {
        this.galleryAdapter.clearSelection();
    }

    public void setSelectionListener(GalleryFilter galleryFilter2) {
        this.galleryAdapter.applyFilter(galleryFilter2);
        this.galleryFilter = galleryFilter2;
    }

    public void setItems(List list) {
        this.galleryAdapter.setPhotos(list);
    }

    public void setStateListener(GalleryListener galleryListener) {
        this.galleryAdapter.setListener(galleryListener);
    }

    public void setExtraItems(List list) {
        this.galleryAdapter.setRecentItems(list);
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i2, int i3) {
        this.galleryAdapter.onScroll(absListView, i, i2, i3);
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        this.galleryAdapter.onScrollStateChanged(absListView, i);
    }
}
