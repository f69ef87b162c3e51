package com.belranix.android.activityfeatures.profile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.belranix.android.R;
import com.belranix.android.activities.BelranixIDReminderActivity;
import com.belranix.android.activities.GenericActivityWithFeatures;
import com.belranix.android.activityfeatures.base.IActivityFeature;
import com.belranix.android.activityfeatures.profile.components.ProfileInfo;
import com.belranix.android.connector.User;
import com.belranix.android.dependencies.DependencyRegistry;
import com.belranix.android.services.UserService;
import com.belranix.android.utils.caches.UsersCache;

import io.reactivex.Maybe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import unnamed.ProfileGalleryController;

/**
 * The profile screen's feature: the profile of the user whose id the screen was opened with
 * ("userId"; the user's own profile without one), loaded from the server and shown as the gallery
 * of the user's pictures (a tap opens them full screen), the header info and the engagement
 * buttons. It loads again after a change (favourite, gifts sent).
 */
public class ProfileFeature implements IActivityFeature, FavoriteCallbacks {

    private final GenericActivityWithFeatures activity;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private long profileId = -1;
    private User user;
    private LinearLayout mainView;
    private ProfileInfo profileInfo;
    private ProfileEngagementButtons engagementButtons;
    private ProfileGalleryController gallery;

    public ProfileFeature(GenericActivityWithFeatures activity) {
        this.activity = activity;
    }

    /** Reads whose profile the screen shows from its intent. */
    public void attach(Activity host) {
        long currentUserId = UserService.getCurrentUserId();
        profileId = host.getIntent() != null ? host.getIntent().getLongExtra("userId", currentUserId) : currentUserId;
    }

    public long getProfileId() {
        return profileId;
    }

    /** Whether the profile shown is the user's own. */
    public boolean isOwnProfile() {
        return profileId == UserService.getCurrentUserId();
    }

    /** The screen's content: the header info and the engagement buttons in a scrolling list. */
    public View getMainView() {
        if (mainView == null) {
            mainView = new LinearLayout(activity);
            mainView.setId(R.id.profile_listview_main_holder);
            mainView.setOrientation(LinearLayout.VERTICAL);
            ScrollView scroll = new ScrollView(activity);
            LinearLayout content = new LinearLayout(activity);
            content.setOrientation(LinearLayout.VERTICAL);
            View header = activity.getLayoutInflater().inflate(R.layout.profile_header, content, false);
            content.addView(header);
            gallery = new ProfileGalleryController(activity, header, this);
            profileInfo = new ProfileInfo(this, activity);
            engagementButtons = new ProfileEngagementButtons(this, activity, isOwnProfile(), this, true);
            content.addView(engagementButtons.getOrCreateView());
            content.addView(profileInfo.getView());
            scroll.addView(content);
            mainView.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
            if (user != null) {
                bindUser(user);
            }
        }
        return mainView;
    }

    /** Loads the profile again from the server. */
    public void refreshProfile() {
        if (profileId <= 0) {
            return;
        }
        disposables.add(Maybe.fromCallable(() -> DependencyRegistry.getInstance().getProfileService().getUser(profileId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::bindUser, error -> { }));
    }

    /** The gifts the user received are part of the profile: it loads again. */
    public void refreshGifts() {
        refreshProfile();
    }

    /** The user's own profile without a Belranix ID: asks for one. */
    public void showBelranixIdSetup() {
        activity.startActivity(new Intent(activity, BelranixIDReminderActivity.class));
    }

    private void bindUser(User loaded) {
        user = loaded;
        // the engagement buttons' options (block, report) read the user from the users cache
        UsersCache.get().addUser(loaded);
        if (profileInfo != null) {
            profileInfo.updateUser(loaded);
            gallery.setUser(loaded);
            engagementButtons.setUser(loaded);
        }
    }

    @Override
    public void notifyFavoriteChanged(boolean isFavorite) {
        if (user != null) {
            user.setFavorite(isFavorite);
        }
    }

    @Override
    public void onCreate(Context activity, Bundle savedInstanceState) {
        refreshProfile();
    }

    @Override
    public void onResume(Context activity) {
        if (gallery != null) {
            gallery.resumeAds();
        }
    }

    @Override
    public void onPause(Context activity) {
        if (gallery != null) {
            gallery.pauseAds();
        }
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
    public void onDestroy(Context activity) {
        disposables.clear();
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
}
