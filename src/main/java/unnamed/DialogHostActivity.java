/*
 * Gives each ActivityBase callback it declares a do-nothing body, so a subclass overrides only the
 * hooks it uses. Each boolean hook returns false and onCreateDialog returns null, and none of them
 * touch the Context.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;

/**
 * Base class with empty default implementations of the activity callbacks.
 */
public abstract class DialogHostActivity extends ActivityBase {
	
    @Override
    public void onSaveInstanceState(Context context,  Bundle outState) {}

	/**
	 * Returns null for every id, so no dialog is created unless a subclass overrides this.
	 */
	@Override
	public Dialog onCreateDialog(int id, Context context) {
		return null;
	}

	@Override
	public void onPrepareDialog(int id, Dialog dialog, Context context) {}

	@Override
	public void onRequestPermissionResult(Context context, int requestCode,
						   @NonNull String[] permissions,
						   @NonNull int[] grantResults) {
	}

	/**
	 * The three menu hooks return false until a subclass overrides them.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) { return false; }
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) { return false; }
	@Override
	public boolean onOptionsItemSelected(MenuItem item) { return false; }

	/**
	 * Returns false for every key code, as onBackPressed does below.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event, Context context) {
		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data, Context context) {}

	@Override
	public boolean onBackPressed(Context context) {
		return false;
	}

	@Override
	public void onNewIntent(Intent intent, Context context) {}
	@Override
	public void onConfigurationChanged(Configuration newConfig, Context context) {}
}
