/*
 * Declares the callbacks a pluggable feature receives from its host activity: lifecycle stages,
 * saved state, dialogs, options menus, window focus, activity and permission results,
 * configuration changes, new intents, and back and key presses. Sixteen of the nineteen methods
 * take the activity as a Context, while the three options-menu methods take only the Menu or
 * MenuItem. Five of them return a boolean: the three menu methods, onBackPressed and onKeyDown.
 */
package com.belranix.android.activityfeatures.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

public interface IActivityFeature {
	public void onCreate(Context activity, Bundle savedInstanceState);

	public void onResume(Context activity);

	public void onPause(Context activity);

	public void onStop(Context activity);

	public void onStart(Context activity);

	public void onSaveInstanceState(Context activity, Bundle outState);

	public Dialog onCreateDialog(int id, Context activity);

	public void onPrepareDialog(int id, Dialog dialog, Context activity);

	public boolean onCreateOptionsMenu(Menu menu);

	public boolean onPrepareOptionsMenu(Menu menu);

	public boolean onOptionsItemSelected(MenuItem item);

	public void onDestroy(Context activity);

	public void onWindowFocusChanged(boolean hasFocus, Context activity);

	public void onActivityResult(int requestCode, int resultCode, Intent data, Context activity);

	public void onConfigurationChanged(Configuration newConfig, Context activity);

	public void onNewIntent(Intent intent, Context activity);

	public boolean onBackPressed(Context activity);

	public boolean onKeyDown(int keyCode, KeyEvent event, Context activity);

	public void onRequestPermissionResult(Context context, int requestCode, String[] permissions, int[] grantResults);
}
