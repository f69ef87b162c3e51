package com.belranix.android.activityfeatures.chat;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import com.belranix.android.activities.BaseFeatureActivity;
import com.belranix.android.activityfeatures.base.IActivityFeatureWithView;
import com.belranix.android.connector.User;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import unnamed.ActivityCallbacks;
import unnamed.ChatUserList;

/**
 * The base of the chats screen's feature: the callbacks it doesn't need do nothing, its server
 * calls run off the main thread and are dropped when it is destroyed, and it reads the users its
 * list shows.
 */
public abstract class ChatsFeatureKt implements IActivityFeatureWithView, ActivityCallbacks {

	/** The screen the feature is in. */
	protected BaseFeatureActivity context;

	private final CompositeDisposable disposables = new CompositeDisposable();

	/** Keeps the subscription until the feature is destroyed. */
	protected void addDisposable(Disposable disposable) {
		disposables.add(disposable);
	}

	/** Runs the call on the io scheduler and hands its result to the consumer on the main thread. */
	protected <T> void observe(Single<T> call, Consumer<T> onResult) {
		addDisposable(call.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(onResult, error -> { }));
	}

	protected View findViewById(int id) {
		View view = getView();
		return view != null ? view.findViewById(id) : null;
	}

	/** The users the chat list shows. */
	protected abstract ChatUserList getAllUsersWithChats();

	/** The ids of the users the chat list shows. */
	protected List<Long> getAllUserIds() {
		List<Long> ids = new ArrayList<>();
		for (User user : getAllUsersWithChats()) {
			ids.add(user.getId());
		}
		return ids;
	}

	@Override
	public void onCreate(Context activity, Bundle savedInstanceState) {
	}

	@Override
	public void onDestroy(Context activity) {
		disposables.clear();
	}

	@Override
	public void onResume(Context activity) {
	}

	@Override
	public void onPause(Context activity) {
	}

	@Override
	public void onStop(Context activity) {
	}

	@Override
	public void onStart(Context activity) {
	}

	@Override
	public void onSaveInstanceState(Context activity, Bundle outState) {
	}

	@Override
	public Dialog onCreateDialog(int id, Context activity) {
		return null;
	}

	@Override
	public void onPrepareDialog(int id, Dialog dialog, Context activity) {
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return false;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus, Context activity) {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data, Context activity) {
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig, Context activity) {
	}

	@Override
	public void onNewIntent(Intent intent, Context activity) {
	}

	@Override
	public boolean onBackPressed(Context activity) {
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event, Context activity) {
		return false;
	}

	@Override
	public void onRequestPermissionResult(Context context, int requestCode, String[] permissions, int[] grantResults) {
	}

	@Override
	public void onVisible() {
	}
}
