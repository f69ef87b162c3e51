package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Utility class providing helper methods for ListView
 *
 */
public class ListViewUtils {
	private static final long DEFAULT_DURATION = 200;
	private static final long DEFAULT_STEP = DEFAULT_DURATION / 5;

	private ListViewUtils() {
		// Do not instantiate
	}

	/**
	 * Adds a selectable header to {@code listView}.
	 *
	 * @param listView   The listView receiving this header view
	 * @param headerView to be added
	 */
	public static void addHeaderView(ListView listView, View headerView) {
		addHeaderViewCompat(listView, headerView, true);
	}

	/**
	 * Adds the header unless it is already attached to this list; a view owned by any other parent
	 * is rejected.
	 */
	public static void addHeaderViewCompat(ListView listView, View headerView, boolean isSelectable) {
		listView.getAdapter();
		ViewParent parent = headerView.getParent();
		// Adding the same view to the same list again does nothing, so repeated calls are
		// harmless.
		if (parent == listView) return;
		if (parent != null) throw new IllegalStateException("Cannot add view which already has a parent");
		ViewGroup.LayoutParams layoutParams = headerView.getLayoutParams();
		// ListView children need AbsListView.LayoutParams; other types are converted, keeping
		// width and height, and null is left as is.
		if (layoutParams != null && !(layoutParams instanceof AbsListView.LayoutParams)) {
			headerView.setLayoutParams(new AbsListView.LayoutParams(layoutParams));
		}
		listView.addHeaderView(headerView, null, isSelectable);
	}

}
