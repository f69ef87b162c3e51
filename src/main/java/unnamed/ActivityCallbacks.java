/*
 * Declares the Activity lifecycle, menu, key, dialog, permission and result events that an
 * implementer receives, most of them with the Context they arise in passed alongside. The methods
 * that return boolean report whether the implementer handled the event.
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
import androidx.annotation.Nullable;

public interface ActivityCallbacks {

	void onCreate(Context c, @Nullable Bundle savedInstanceState);
	void onStart(Context c);
	void onResume(Context c);
	void onNewIntent(Intent newIntent, Context c);
	boolean onOptionsItemSelected(MenuItem menuItem);
	boolean onCreateOptionsMenu(Menu menu);
	boolean onPrepareOptionsMenu(Menu menu);
	void onPause(Context c);
	void onStop(Context c);
	void onWindowFocusChanged(boolean hasFocus, Context c);
	boolean onKeyDown(int keyCode, KeyEvent event, Context c);
	/**
	 * Returns a boolean, so an implementer can say whether it consumed the back press.
	 */
	boolean onBackPressed(Context c);
	Dialog onCreateDialog(int id, Context c);
	void onPrepareDialog(int id, Dialog dialog, Context c);
	void onDestroy(Context c);
	void onConfigurationChanged(Configuration newConfig, Context c);
    void onActivityResult(int requestCode, int resultCode, Intent data, Context c);
	/**
	 * Takes the Context first and then a nullable Bundle, the same argument order as onCreate.
	 */
	void onSaveInstanceState(Context c, @Nullable Bundle savedInstanceState);
	void onRequestPermissionResult(Context c, int requestCode, @NonNull String permissions[], @NonNull int[] grantResults);
}
