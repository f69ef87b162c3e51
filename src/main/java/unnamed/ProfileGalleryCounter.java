/*
 * Shows a position counter, such as 3/10, over a user's gallery. The total comes from the list
 * adapter, and the counter is hidden for admin ids. init must run before updateCounter.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.flurv.android.R;
import com.belranix.android.connector.User;
import com.belranix.android.utils.caches.UsersCache;

public class ProfileGalleryCounter {

	ItemListView adapter;
	private View counterContainer;
	private TextView counterText;
	private User user;
	private int count;


	public void init(Context context, View partView, ItemListView adapter) {

		this.adapter  = adapter;
		counterContainer = partView.findViewById(R.id.profile_gallery_counter);
		counterText = (TextView) partView.findViewById(R.id.counter_text);
	}

	public void setCurrentPosition(int current) {
		if (counterText != null) {
			// Positions start at zero, so current 0 shows 1/count; count is the value stored by
			// the last updateCounter.
			counterText.setText(current+1 + "/" + count);
		}
	}

	public void updateCounter() {
		if (user != null) {
			// An empty adapter leaves the text, the stored count and the visibility as they were.
			if (adapter.getCount() == 0) return;

			count = adapter.getCount();
			counterText.setText("1/" + count);
			int visible = count < 1 ? View.GONE : View.VISIBLE;
			if (UsersCache.get().isAdminId(user.getId()))
				visible = View.GONE;
			counterContainer.setVisibility(visible);
		}
	}

	public void setUser(User user) {
		// A null user is ignored and the previous user is kept.
		if (user == null) return;
		this.user = user;
	}
}
