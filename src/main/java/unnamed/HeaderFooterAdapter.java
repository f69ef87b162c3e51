/*
 * Positions that the list asks about are logical positions. RepeatingSchedule decides which of
 * them are extra slots and maps the others back to wrapped indexes, and getCount takes the logical
 * total from the schedule's nextAfter on the wrapped count. Every item query first calls
 * isExtraPosition. Extra slots get a null item, a negated id, a view type one past the wrapped
 * types, and a view from the subclass, while all other positions go to the wrapped adapter. An
 * observer relays the wrapped adapter's change and invalidation events, so this adapter refreshes
 * with it.
 */
package unnamed;

import android.app.Activity;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

/**
 * Base adapter that wraps another adapter and inserts extra views at positions given by a repeating schedule.
 */
public abstract class HeaderFooterAdapter extends BaseAdapter implements Adapter,
		AbsListView.RecyclerListener {
	
	private final DataSetObserver dataObserver;
	
	protected Adapter wrappedAdapter;
	protected RepeatingSchedule positionMapper;
	protected Activity activity;

	public HeaderFooterAdapter(Activity activity, ListAdapter wrappedAdapter, int startingAt, int offset, int repeatCount, int limit) {
		this.activity = activity;
		this.wrappedAdapter = wrappedAdapter;
		positionMapper = new RepeatingSchedule(startingAt, offset, repeatCount);
		positionMapper.setFloor(limit);
		
		dataObserver = new DataSetObserver() {
			@Override
			public void onChanged() {
				notifyDataSetChanged();
			}
			@Override
			public void onInvalidated() {
				notifyDataSetInvalidated();
			}
		};

		// Because it is registered here, each change in the wrapped data makes the list query
		// getCount and every position through the schedule again.
		wrappedAdapter.registerDataSetObserver(dataObserver);
	}

	public int toWrappedPosition(int logicalPosition) {
		return positionMapper.remainingAfter(logicalPosition);
	}

	protected abstract View getExtraView(int logicalPosition, View recycleView, ViewGroup parent);

	/**
	 * The schedule gets the wrapped count, so slots past the end of the real items can be judged
	 * against it.
	 */
	protected boolean isExtraPosition(int logicalPosition) {
		return positionMapper.isValid(logicalPosition, wrappedAdapter.getCount());
	}
	
	public void onReset() {
		
	}

	public void setExtraCount(int extraCount) {
		// An equal value returns early, which avoids a needless notifyDataSetChanged and a
		// relayout.
		if (positionMapper.getStep() != extraCount) {
			positionMapper.setStep(extraCount);
			notifyDataSetChanged();
		}
	}
	
	@Override
	public int getCount() {
		return positionMapper.nextAfter(wrappedAdapter.getCount());
	}

	@Override
	public Object getItem(int position) {
		if (isExtraPosition(position)) {
			return null;
		}

		return wrappedAdapter.getItem(toWrappedPosition(position));
	}

	@Override
	public long getItemId(int position) {
		if (isExtraPosition(position)) {
			// Negating the position keeps extra ids apart from one another, so position 3 gets id
			// -3.
			return -position;
		}

		return wrappedAdapter.getItemId(toWrappedPosition(position));
	}

	@Override
	public int getItemViewType(int position) {
		if (isExtraPosition(position)) {
			// The wrapped types run from 0 to n-1, so n is free for extras, and getViewTypeCount
			// adds one to match. For example, a wrapped adapter with 2 types puts extras at type
			// 2, for a total of 3.
			return wrappedAdapter.getViewTypeCount();
		}

		return wrappedAdapter.getItemViewType(toWrappedPosition(position));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (isExtraPosition(position)) {
			return getExtraView(position, convertView, parent);
		}

		return wrappedAdapter.getView(toWrappedPosition(position), convertView, parent);
	}

	@Override
	public int getViewTypeCount() {
		return wrappedAdapter.getViewTypeCount() + 1;
	}

	@Override
	public boolean hasStableIds() {
		return wrappedAdapter.hasStableIds();
	}

	@Override
	public void onMovedToScrapHeap(View view) {

	}
}
