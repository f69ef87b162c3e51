/*
 * Adapts the IActivityFeature callbacks onto one PopupManagerFeature. Each callback is handed on
 * with its arguments unchanged, and any value the manager returns is returned as it is. The
 * feature keeps no state apart from that manager, so the manager sees the callbacks in the order
 * the host activity calls them.
 */
package com.belranix.android.activityfeatures.popups;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import com.belranix.android.activityfeatures.base.IActivityFeature;

import unnamed.PopupManagerFeature;

/**
 * The popup manager for the screens built of IActivityFeatures: every callback goes to a
 * PopupManagerFeature, which on resume shows at most one of the app's popups (see PopupType).
 */
public class PopupFeature implements IActivityFeature {
	/**
	 * One manager per feature instance, created with the feature and living as long as it does.
	 */
	private final PopupManagerFeature popups = new PopupManagerFeature();

	/**
	 * The saved state is passed through unchanged, including null on a first start.
	 */
	@Override
	public void onCreate(Context activity, Bundle savedInstanceState) {
		popups.onCreate(activity, savedInstanceState);
	}

	@Override
	public void onResume(Context activity) {
		popups.onResume(activity);
	}

	@Override
	public void onPause(Context activity) {
		popups.onPause(activity);
	}

	@Override
	public void onStop(Context activity) {
		popups.onStop(activity);
	}

	@Override
	public void onStart(Context activity) {
		popups.onStart(activity);
	}

	@Override
	public void onSaveInstanceState(Context activity, Bundle outState) {
		popups.onSaveInstanceState(activity, outState);
	}

	/**
	 * A null from the manager means it has no dialog for this id.
	 */
	@Override
	public Dialog onCreateDialog(int id, Context activity) {
		return popups.onCreateDialog(id, activity);
	}

	@Override
	public void onPrepareDialog(int id, Dialog dialog, Context activity) {
		popups.onPrepareDialog(id, dialog, activity);
	}

	/**
	 * The menu callbacks' booleans are the manager's own, so it decides whether the event counts
	 * as handled.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return popups.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return popups.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return popups.onOptionsItemSelected(item);
	}

	@Override
	public void onDestroy(Context activity) {
		popups.onDestroy(activity);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus, Context activity) {
		popups.onWindowFocusChanged(hasFocus, activity);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data, Context activity) {
		popups.onActivityResult(requestCode, resultCode, data, activity);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig, Context activity) {
		popups.onConfigurationChanged(newConfig, activity);
	}

	@Override
	public void onNewIntent(Intent intent, Context activity) {
		popups.onNewIntent(intent, activity);
	}

	/**
	 * The manager's result decides whether the back press counts as handled by this feature.
	 */
	@Override
	public boolean onBackPressed(Context activity) {
		return popups.onBackPressed(activity);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event, Context activity) {
		// The key event is handed on as well, so the manager may consume key presses in the same
		// way.
		return popups.onKeyDown(keyCode, event, activity);
	}

	/**
	 * The permission results reach the manager with the context argument as given.
	 */
	@Override
	public void onRequestPermissionResult(Context context, int requestCode, String[] permissions, int[] grantResults) {
		popups.onRequestPermissionResult(context, requestCode, permissions, grantResults);
	}
}
