/*
 * Drives an activity's options menu from a registry of item ids and their action handlers.
 * Registering an id also marks it visible. addVisibleItem and removeVisibleItem then toggle it,
 * and invalidateMenu asks the activity to rebuild the menu so that onPrepareOptionsMenu applies
 * the new state. A selected item is routed to the handler registered for its id, falling back to
 * the superclass when none matches. The lifecycle callbacks do nothing.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.core.app.ActivityCompat;

import com.flurv.android.R;
import com.belranix.android.activities.BaseFeatureActivity;

import java.util.ArrayList;

public class NativeMenuHandler extends DialogHostActivity {

	private BaseFeatureActivity activity;
	private SparseArray<MenuActionHandler> menuActions;
	private ArrayList<Integer> visibleItemIds;

	public NativeMenuHandler(BaseFeatureActivity activity) {
		this.activity = activity;
		this.menuActions = new SparseArray<MenuActionHandler>();
		this.visibleItemIds = new ArrayList<Integer>();
	}

	/**
	 * Only ids that have a registered handler and exist in the inflated menu are touched; other
	 * items keep their visibility from the menu resource.
	 */
	private void updateMenuVisibility(Menu menu) {
		for (int i = 0; i < menuActions.size(); i++) {
			final int id = menuActions.keyAt(i);
			final MenuItem menuItem = menu.findItem(id);
			if (menuItem != null) {
				if (isVisible(id)) {
					BelranixLog2.logVerbose("appmenu", "setting item visible: "
							+ id);
					menuItem.setVisible(true);
				} else {
					BelranixLog2.logVerbose("appmenu", "setting item NOT visible: "
							+ id);
					menuItem.setVisible(false);
				}
			}
		}
	}

	public void addVisibleItem(int menuId) {
		// Duplicates are kept, and removeVisibleItem drops one occurrence per call, so an id added
		// twice stays visible after a single removal.
		visibleItemIds.add(menuId);
	}

	public void registerItem(int menuId, MenuActionHandler actionHandler) {
		menuActions.put(menuId, actionHandler);
		addVisibleItem(menuId);
	}

	public void removeVisibleItem(int menuId) {
		// Boxing to Integer selects remove(Object) instead of remove(int index).
		visibleItemIds.remove(Integer.valueOf(menuId));
	}

	public void invalidateMenu() {
		ActivityCompat.invalidateOptionsMenu(activity);
	}

	public boolean isVisible(int menuId) {
		return visibleItemIds.contains(menuId);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data,
			Context hostingContext) {
		//do nothing here
	}

	@Override
	public void onCreate(Context context, Bundle savedInstanceState) {
		//do nothing here
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = activity.getMenuInflater();
		inflater.inflate(R.menu.native_menu, menu);
		updateMenuVisibility(menu);
		return true;
	}

	@Override
	public void onDestroy(Context context) {
		//do nothing here
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		final MenuActionHandler handler = menuActions.get(item.getItemId());
		if (handler != null) {
			// Returning true reports the selection as consumed.
			handler.onMenuItemSelected(item.getItemId());
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause(Context context) {
		//do nothing here
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		if (menu != null)
			updateMenuVisibility(menu);
		return true;
	}

	@Override
	public void onResume(Context context) {
		//do nothing here
	}

	@Override
	public void onStart(Context arg0) {
		//do nothing here		
	}

	@Override
	public void onStop(Context arg0) {
		//do nothing here		
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus, Context context) {
		//do nothing here
	}

}
