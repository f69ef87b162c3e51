/*
 * Hosts a list of ActivityCallbacks features and forwards lifecycle, menu, dialog, key,
 * permission, intent and back events to each one in the order they were added. onCreate builds the
 * list through onPreCreate and initActivityFeatures, calls each feature's onCreate, and only then
 * injects dependencies and registers the back callback. onDestroy tears the features down and
 * nulls the list, so lookups made after that return null or false. The class also sets up the
 * navigation drawer and its avatar icon. On each resume it checks terms-of-service status, safety
 * tips, the watch-to-unlock intro and GDPR consent; the consent subscription made in
 * handleGdprState is removed in onPause.
 */
package com.belranix.android.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;

import com.belranix.android.R;
import com.belranix.android.activities.watch_to_unlock.WatchToUnlockPopup;
import com.belranix.android.activityfeatures.LocationFeature;
import com.belranix.android.activityfeatures.adwhirl.AdWhirlFeature;
import com.belranix.android.activityfeatures.adwhirl.GdprConsentSubject;
import com.belranix.android.activityfeatures.adwhirl.BelranixAdsPrivacy;
import com.belranix.android.connector.Constants;
import com.belranix.android.connector.User;
import com.belranix.android.dependencies.DependencyRegistry;
import com.belranix.android.di.activity.BelranixActivityComponent;
import com.belranix.android.di.activity.BelranixActivityComponentFactory;
import com.belranix.android.di.activity.BelranixActivityComponentProvider;
import com.belranix.android.gdpr.TosChangedDialogFragment;
import com.belranix.android.gdpr.TosConfirmationDialogFragment;
import com.belranix.android.services.UserService;
import com.belranix.android.utils.login.LoginManager;
import com.belranix.android.widgets.SafetyTipsView;
import com.belranix.android.widgets.chatrequests.InterestedHorizontalActivity;
import com.lantabex.ads.AdsLogging;
import com.lantabex.ads.privacy.GdprState;
import com.lantabex.ads.privacy.PrivacyConsentState;
import com.lantabex.ads.privacy.SourcePointStorage;
import com.lantabex.ads.privacy.TmgGdprSharedPrefs;

import io.wondrous.sns.util.DispatchingOptionalOnBackPressedCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import unnamed.ActivityCallbacks;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.AppSettings2;
import unnamed.AppStateFeature;
import unnamed.AppUtils;
import unnamed.AvatarRequest;
import unnamed.BitmapMemoryCache;
import unnamed.CaptchaLoginFlow;
import unnamed.ConfigValues;
import unnamed.ConsentManager;
import androidx.core.content.ContextCompat;
import unnamed.CurrentUserHolder;
import unnamed.DefaultLoginProgressVisualizer;
import io.reactivex.disposables.Disposable;
import unnamed.DrawerMenuFragment;
import unnamed.LoginFlowListener;
import unnamed.LoginListener;
import unnamed.LogoutFeature;
import unnamed.MainTabsFeature;
import unnamed.MessageReceivedListener;
import unnamed.NotificationsMenuFragment;
import unnamed.PlayerControl;
import unnamed.AvatarDrawable;
import io.reactivex.schedulers.Schedulers;
import unnamed.SessionFeature;
import unnamed.BelranixLog2;
import unnamed.TosHandler;
import unnamed.TypingInfo;
import unnamed.UserDisplayText;
import unnamed.UserStatusFeature;
import unnamed.UserTypingListener;
import unnamed.WatchToUnlockHelper;

/**
 * Subclasses extend the feature list, opt in to popups through the boolean hooks near the end, and
 * receive terms-of-service dialog results through the listener interfaces.
 */
public abstract class BaseFeatureActivity extends BaseBelranixActivity implements UserTypingListener, TosChangedDialogFragment.TosChangedListener, TosConfirmationDialogFragment.TosConfirmationListener, BelranixActivityComponentProvider {
    public static final String ACTIVITY_RECREATED_FLAG = "RECREATED";
    /**
     * Same value that the drawer methods below pass directly to DrawerLayout.
     */
    public static final int LEFT_DRAWER_GRAVITY = 8388611;
    /**
     * Dispatch order equals insertion order, and several handlers stop at the first feature that
     * reports success. The list is null before onCreate and after onDestroy.
     */
    protected List<ActivityCallbacks> activityFeatures;
    /**
     * Holds only the most recent consent-state subscription, so that onPause can take it out of
     * the activity's disposables.
     */
    private Disposable consentStateObservable;
    @Inject
    protected GdprConsentSubject gdrpConsentSubject;
    protected LogoutFeature logoutFeature;
    protected DrawerLayout mDrawerLayout;
    protected ActionBarDrawerToggle mDrawerToggle;
    @Inject
    protected BelranixAdsPrivacy mBelranixAdsPrivacy;
    /**
     * Pending SourcePoint message load, kept so it can be cancelled before it runs.
     */
    private Runnable mSourcePointRunnable;
    private SourcePointStorage mSourcePointStorage;
    @Inject
    protected TmgGdprSharedPrefs mTmgGdprSharedPrefs;
    /**
     * Created at construction, so it posts to the looper of the thread that builds the activity.
     */
    private final Handler mHandler = new Handler();
    /**
     * Subclasses may set this to false to keep onResume from starting the consent check.
     */
    protected boolean isSourcePointConsentAllowed = true;
    private BelranixActivityComponentFactory mComponentFactory = new BelranixActivityComponentFactory(this);
    private final DispatchingOptionalOnBackPressedCallback mOnBackPressedCallback;

    public BaseFeatureActivity() {
        // Asks the features in order; after one returns true, later features are not asked.
        mOnBackPressedCallback = new DispatchingOptionalOnBackPressedCallback(this, true ) {
            @Override
            public boolean onBackPressed() {
                boolean handled = false;
                for (ActivityCallbacks feature : activityFeatures) {
                    if (!handled) {
                        handled = feature.onBackPressed(BaseFeatureActivity.this);
                    }
                }
                return handled;
            }
        };
    }

    /**
     * A null bitmap leaves the icon as it is. mutate() keeps the layer swap from altering other
     * users of the same drawable. Turning the drawer indicator off lets the avatar show as the
     * home indicator, and it also stops loadDrawerProfilePicture from loading the avatar again.
     */
    private void updateDrawerProfileIcon(Bitmap bitmap) {
        if (bitmap != null) {
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.drawer_profile_icon);
            if (drawable instanceof LayerDrawable) {
                LayerDrawable layerDrawable = (LayerDrawable) drawable.mutate();
                layerDrawable.setDrawableByLayerId(R.id.drawer_profile_icon_user, new AvatarDrawable(bitmap));
                mDrawerToggle.setDrawerIndicatorEnabled(false);
                mDrawerToggle.setHomeAsUpIndicator(layerDrawable);
            }
        }
    }

    /**
     * Without a drawer this falls back to back(). With a drawer it only closes it, and it returns
     * false when the drawer was already closed.
     */
    private boolean backOrCloseDrawer() {
        if (mDrawerLayout == null) {
            return back();
        }
        return closeLeftDrawer();
    }

    private void configureActionBar(BaseFeatureActivity baseFeatureActivity) {
        ActionBar supportActionBar = baseFeatureActivity.getSupportActionBar();
        if (supportActionBar == null) {
            return;
        }
        supportActionBar.setHomeButtonEnabled(true);
        supportActionBar.setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Returns false when the key has never been written.
     */
    private boolean isFirstLaunch() {
        return getApplicationContext().getSharedPreferences("BELRANIX", Context.MODE_PRIVATE).getBoolean("is_first_launch", false);
    }

    /**
     * A true result from the server turns the current user's safety-tips flag off.
     */
    private static void updateSafetyTipsSetting(Boolean bool ) {
        UserService.getCurrentUser().setShowSafetyTips(!bool.booleanValue());
    }

    /**
     * Valid only while the list exists, from the start of onCreate until onDestroy. Features added
     * later receive later dispatch.
     */
    public void addActivityFeature(ActivityCallbacks activityCallbacks) {
        activityFeatures.add(activityCallbacks);
    }

    /**
     * Centres content by padding both sides when the screen is wider than the dimension and
     * AppUtils reports orientation 2; otherwise padding is 0. Example: width 1920 px and dimension
     * 1200 px give (1920 − 1200) / 2 = 360 px per side. Vertical padding is always reset to 0.
     */
    public void adjustContentPadding(int viewId, int widthResId) {
        int dimensionPixelSize = getResources().getDimensionPixelSize(widthResId);
        int padding;
        if ((float) getResources().getDisplayMetrics().widthPixels > ((float) dimensionPixelSize) && AppUtils.getOrientation(this) == 2) {
            padding = (int) (((float) getResources().getDisplayMetrics().widthPixels - ((float) dimensionPixelSize)) / 2.0f);
        } else {
            padding = 0;
        }
        View view = findViewById(viewId);
        if (view != null) {
            view.setPadding(padding, 0, padding, 0);
        }
    }

    /**
     * A result of -1 equals LayoutParams.MATCH_PARENT, so on narrow screens the view fills its
     * parent.
     */
    public void adjustContentWidth(int viewId, int widthResId) {
        int preferredContentWidth = getPreferredContentWidth(widthResId);
        View view = findViewById(viewId);
        if (view != null) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = preferredContentWidth;
            view.setLayoutParams(layoutParams);
        }
    }

    public boolean allowAds() {
        return true;
    }

    public boolean allowBannerAds() {
        return AppSettings2.getInstance().getAdsSettings().isBannerAdsAllowed();
    }

    public boolean arePopupsDisabled() {
        return false;
    }

    /**
     * Closing an open drawer takes priority over the parent's back handling.
     */
    public boolean back() {
        if (closeLeftDrawer()) {
            return true;
        }
        return super.back();
    }

    /**
     * Only logged-in users are checked.
     */
    protected void checkTosStatus() {
        if (LoginManager.isLoggedIn() && UserDisplayText.isTosUpdateRequired(CurrentUserHolder.getUser())) {
            TosHandler.onTosUpdateRequired(this);
        }
    }

    /**
     * Returns true only when it actually closed an open drawer; with no drawer layout it returns
     * false.
     */
    public boolean closeLeftDrawer() {
        DrawerLayout drawerLayout = this.mDrawerLayout;
        if (drawerLayout == null || !drawerLayout.isDrawerOpen(8388611)) {
            return false;
        }
        this.mDrawerLayout.closeDrawer(8388611);
        return true;
    }

    /**
     * Only cancels a load that has not run yet. Subscriptions are left alone.
     */
    protected void destroySourcePointConsentDialog() {
        if (this.mSourcePointRunnable != null) {
            this.mHandler.removeCallbacks(this.mSourcePointRunnable);
            this.mSourcePointRunnable = null;
        }
    }

    /**
     * Returns the first AdWhirlFeature in the list, or null if there is none or the list does not
     * exist.
     */
    public AdWhirlFeature getAdwhirlFeature() {
        List<ActivityCallbacks> list = this.activityFeatures;
        if (list == null) {
            return null;
        }
        for (ActivityCallbacks activityCallbacks : list) {
            if (activityCallbacks instanceof AdWhirlFeature) {
                return (AdWhirlFeature) activityCallbacks;
            }
        }
        return null;
    }

    public BelranixActivityComponent getComponent() {
        return provideBelranixActivityComponent();
    }

    /**
     * A new instance is created on each call. initActivityFeatures passes it to CaptchaLoginFlow,
     * so an override changes how login progress is shown.
     */
    public PlayerControl getLoginProgressVisualizer() {
        return new DefaultLoginProgressVisualizer();
    }

    public LoginListener getLoginResultHandler() {
        return new LoginFlowListener(this);
    }

    /**
     * Uses the dimension only when the screen is strictly wider. Example: 600 px on a 1080 px
     * screen gives 600; on a 480 or 600 px screen it gives -1.
     */
    protected int getPreferredContentWidth(int widthResId) {
        int dimensionPixelSize = getResources().getDimensionPixelSize(widthResId);
        return ((float) getResources().getDisplayMetrics().widthPixels) > ((float) dimensionPixelSize) ? dimensionPixelSize : -1;
    }

    /**
     * Turns the -1 result into the real screen width, so callers always get a pixel value.
     */
    protected int getPreferredContentWidthForRoot(int widthResId) {
        int preferredContentWidth = getPreferredContentWidth(widthResId);
        return preferredContentWidth == -1 ? getResources().getDisplayMetrics().widthPixels : preferredContentWidth;
    }

    /**
     * Toggles the left drawer for that one item id only. Other items, or a missing drawer, are
     * ignored.
     */
    public void handleDrawerState(MenuItem menuItem) {
        if (menuItem.getItemId() == 16908332) {
            DrawerLayout drawerLayout = this.mDrawerLayout;
            if (drawerLayout != null) {
                if (drawerLayout.isDrawerOpen(8388611)) {
                    this.mDrawerLayout.closeDrawer(8388611);
                } else {
                    this.mDrawerLayout.openDrawer(8388611);
                }
            }
        }
    }

    /**
     * Activities with a bottom tab feature skip the parent's last-activity handling.
     */
    protected boolean handleLastActivity() {
        if (hasBottomNavigation()) {
            return false;
        }
        return super.handleLastActivity();
    }

    /**
     * True when any MainTabsFeature is registered; false before onCreate and after onDestroy.
     */
    public boolean hasBottomNavigation() {
        List<ActivityCallbacks> list = this.activityFeatures;
        if (list != null) {
            for (ActivityCallbacks activityCallbacks : list) {
                if (activityCallbacks instanceof MainTabsFeature) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Overrides must call this method, because onAgreedToDeleteAccount uses the logoutFeature set
     * here. Injected fields are still null while it runs.
     */
    public void initActivityFeatures() {
        addActivityFeature(new AppStateFeature());
        addActivityFeature(new UserStatusFeature());
        addActivityFeature(new CaptchaLoginFlow(getLoginResultHandler(), getLoginProgressVisualizer()));
        addActivityFeature(new SessionFeature());
        LogoutFeature logout = new LogoutFeature(this);
        this.logoutFeature = logout;
        addActivityFeature(logout);
        addActivityFeature(new LocationFeature());
    }

    /**
     * Needs a layout with drawer_layout and left_drawer_container. The fragment and toggle are
     * made only when no fragment with the tag exists yet. If one already exists, mDrawerToggle
     * stays null: the avatar is not loaded and onPostCreate skips syncState.
     */
    public void initNavigationDrawerMenu(final BaseFeatureActivity baseFeatureActivity) {
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        this.mDrawerLayout = drawerLayout;
        if (getFragmentManager().findFragmentByTag("NewDrawerMenuFragment") == null) {
            DrawerMenuFragment drawerMenuFragment = new DrawerMenuFragment();
            // Passes drawer open and close events on to the menu fragment after the toggle's own
            // handling.
            ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.meet_people, R.string.meet_people) {
                @Override
                public void onDrawerOpened(View view) {
                    super.onDrawerOpened(view);
                    drawerMenuFragment.onDrawerOpened(view);
                }

                @Override
                public void onDrawerClosed(View view) {
                    super.onDrawerClosed(view);
                    drawerMenuFragment.onDrawerClosed(view);
                }
            };
            this.mDrawerToggle = drawerToggle;
            mDrawerLayout.addDrawerListener(drawerToggle);
            getFragmentManager().beginTransaction().add(R.id.left_drawer_container, drawerMenuFragment, "NewDrawerMenuFragment").commit();
        }
        configureActionBar(baseFeatureActivity);
        loadDrawerProfilePicture();
    }

    /**
     * Launches the side-menu tutorial only for these three activity types. Both preference keys
     * must match their writer's keys exactly, leading space included. This method does not record
     * that the tutorial was shown.
     */
    protected void initPointToMenuActivity(BaseFeatureActivity baseFeatureActivity) {
        SharedPreferences sharedPreferences = getSharedPreferences("SideMenuPrefs", Context.MODE_PRIVATE);
        if ((((baseFeatureActivity instanceof MeetPeople) || (baseFeatureActivity instanceof Chats)) || (baseFeatureActivity instanceof InterestedHorizontalActivity)) && !sharedPreferences.getBoolean(" menu_educate_dialog_shown", false) && sharedPreferences.getBoolean(" menu_educate_valid_version", false)) {
            startActivity(new Intent(baseFeatureActivity, SideMenuTutorial.class));
        }
    }

    protected boolean needsHomeAsUpEnabled() {
        hasBottomNavigation();
        return true;
    }

    public void notificationsFeatureRefreshCallback() {
    }

    /**
     * Each feature sees every result; none can consume it.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        for (ActivityCallbacks activityCallbacks : this.activityFeatures) {
            activityCallbacks.onActivityResult(requestCode, resultCode, intent, this);
        }
    }

    /**
     * Logout starts at once and does not wait for the decline call. Account-deleted handling runs
     * only if the decline call completes; an error is only printed.
     */
    @Override
    public void onAgreedToDeleteAccount() {
        bind(ConsentManager.declineTosAsync()
                .subscribe(() -> {
                            onDeleteAccountComplete();
                        },
                        t -> {
                            t.printStackTrace();
                        })
        );

        logoutFeature.logout2();
    }

    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        for (ActivityCallbacks activityCallbacks : this.activityFeatures) {
            activityCallbacks.onConfigurationChanged(configuration, this);
        }
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.activityFeatures = new ArrayList<>();
        onPreCreate(bundle);
        initActivityFeatures();
        for (ActivityCallbacks activityCallbacks : this.activityFeatures) {
            activityCallbacks.onCreate(this, bundle);
        }
        this.mComponentFactory.getActivityComponent().inject(this);
        getOnBackPressedDispatcher().addCallback(mOnBackPressedCallback);
    }

    /**
     * The first feature that returns a non-null dialog wins; otherwise the platform handles the
     * id.
     */
    protected Dialog onCreateDialog(int id) {
        for (ActivityCallbacks activityCallbacks : this.activityFeatures) {
            Dialog dialog = activityCallbacks.onCreateDialog(id, this);
            if (dialog != null) {
                return dialog;
            }
        }
        return super.onCreateDialog(id);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        for (ActivityCallbacks activityCallbacks : this.activityFeatures) {
            activityCallbacks.onCreateOptionsMenu(menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Features are destroyed after super, and pending SourcePoint work is cancelled. Nulling the
     * list means no forwarding method may run after this.
     */
    protected void onDestroy() {
        super.onDestroy();
        for (ActivityCallbacks activityCallbacks : this.activityFeatures) {
            activityCallbacks.onDestroy(this);
        }
        destroySourcePointConsentDialog();
        this.activityFeatures.clear();
        this.activityFeatures = null;
    }

    /**
     * Once a feature handles the key, the short-circuit skips later features. super runs only when
     * no feature handled the key.
     */
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        BelranixLog2.debug("MoPub-simple", "GAWF.onKeyDown()");
        boolean handled = false;
        for (ActivityCallbacks activityCallbacks : this.activityFeatures) {
            if (handled || activityCallbacks.onKeyDown(keyCode, keyEvent, this)) {
                handled = true;
            }
        }
        return handled || super.onKeyDown(keyCode, keyEvent);
    }

    /**
     * Unlike most forwarders here, features receive the intent before super.
     */
    protected void onNewIntent(Intent intent) {
        for (ActivityCallbacks activityCallbacks : this.activityFeatures) {
            activityCallbacks.onNewIntent(intent, this);
        }
        super.onNewIntent(intent);
    }

    /**
     * Only features that implement MessageReceivedListener are notified.
     */
    public void onNewMessageReceived() {
        super.onNewMessageReceived();
        for (ActivityCallbacks activityCallbacks : this.activityFeatures) {
            if (MessageReceivedListener.class.isInstance(activityCallbacks)) {
                ((MessageReceivedListener) activityCallbacks).onNewMessageReceived();
            }
        }
    }

    /**
     * The home item bypasses the features entirely. For other items, the first feature that
     * returns true stops the search.
     */
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == 16908332) {
            return backOrCloseDrawer();
        }
        for (ActivityCallbacks activityCallbacks : this.activityFeatures) {
            if (activityCallbacks.onOptionsItemSelected(menuItem)) {
                return true;
            }
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Hook that runs after the feature list exists and before initActivityFeatures and injection.
     */
    public void onPreCreate(@Nullable Bundle bundle) {
    }

    /**
     * The timer started here is stopped in onResume when profiling is on. Removing the consent
     * subscription stops consent updates while paused; showSourcePointConsentDialog makes a new
     * one on the next qualifying resume.
     */
    protected void onPause() {
        super.onPause();
        for (ActivityCallbacks activityCallbacks : this.activityFeatures) {
            activityCallbacks.onPause(this);
        }
        BelranixLog2.startTimer("onPause() - onResume()");
        Disposable disposable = this.consentStateObservable;
        if (disposable != null) {
            this.disposables.remove(disposable);
        }
    }

    /**
     * Runs only when initNavigationDrawerMenu created a toggle.
     */
    protected void onPostCreate(Bundle bundle) {
        super.onPostCreate(bundle);
        ActionBarDrawerToggle drawerToggle = this.mDrawerToggle;
        if (drawerToggle != null) {
            drawerToggle.syncState();
        }
    }

    protected void onPrepareDialog(int id, Dialog dialog) {
        super.onPrepareDialog(id, dialog);
        for (ActivityCallbacks activityCallbacks : this.activityFeatures) {
            activityCallbacks.onPrepareDialog(id, dialog, this);
        }
    }

    public boolean onPrepareOptionsMenu(Menu menu) {
        for (ActivityCallbacks activityCallbacks : this.activityFeatures) {
            activityCallbacks.onPrepareOptionsMenu(menu);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (ActivityCallbacks activityCallbacks : this.activityFeatures) {
            activityCallbacks.onRequestPermissionResult(this, requestCode, permissions, grantResults);
        }
    }

    /**
     * Features resume first, then the optional popups and the terms-of-service check. The consent
     * check needs a logged-in user and isSourcePointConsentAllowed. On a first launch it also
     * waits until a location permission result has been recorded; after the first launch that wait
     * does not apply.
     */
    protected void onResume() {
        super.onResume();
        for (ActivityCallbacks activityCallbacks : this.activityFeatures) {
            activityCallbacks.onResume(this);
        }
        if (BelranixLog2.profilingEnabled) {
            BelranixLog2.stopTimer("onPause() - onResume()");
        }
        if (isW2UIntroPopupSupportedInActivity() && WatchToUnlockHelper.shouldShowIntroPopup(this)) {
            showWatchToUnlockPopup();
        }
        if (isSafetyTipsViewSupportedInActivity() && AppSettings2.getFeatures().isSafetyTipsEnabled()) {
            showSafetyTipsIfNeeded();
        }
        checkTosStatus();
        if (LoginManager.isLoggedIn() && this.isSourcePointConsentAllowed && (!isFirstLaunch() || ConfigValues.getBoolean(this, "location_permission_result_received", false))) {
            showSourcePointConsentDialog();
        }
    }

    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        for (ActivityCallbacks activityCallbacks : this.activityFeatures) {
            activityCallbacks.onSaveInstanceState(this, bundle);
        }
    }

    protected void onStart() {
        super.onStart();
        for (ActivityCallbacks activityCallbacks : this.activityFeatures) {
            activityCallbacks.onStart(this);
        }
    }

    protected void onStop() {
        super.onStop();
        for (ActivityCallbacks activityCallbacks : this.activityFeatures) {
            activityCallbacks.onStop(this);
        }
    }

    @Override
    public void onTosAndPpAccepted() {
        // Observed on the main thread because onTosAccepted works with the fragment manager. An
        // error is only printed.
        bind(ConsentManager.acceptTosAsync()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                            onTosAccepted();
                        },
                        exc -> {
                            exc.printStackTrace();
                        }));
    }

    /**
     * Declining does not act at once; it first shows a confirmation dialog.
     */
    @Override
    public void onTosAndPpDeclined() {
        TosConfirmationDialogFragment.show(getSupportFragmentManager());
    }

    /**
     * Shows a toast only in debug-log builds, then calls the subclass hook.
     */
    public void onVideoFinished() {
        if (Constants.DEBUG_LOG) {
            Toast.makeText(this, "VIDEO displayed :)", Toast.LENGTH_LONG).show();
        }
        doAfterW2UVideo();
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        for (ActivityCallbacks activityCallbacks : this.activityFeatures) {
            activityCallbacks.onWindowFocusChanged(hasFocus, this);
        }
    }

    @NonNull
    public BelranixActivityComponent provideBelranixActivityComponent() {
        return this.mComponentFactory.getActivityComponent();
    }

    /**
     * Only the first NotificationsMenuFragment in the list is refreshed.
     */
    public void refreshChatCounter() {
        for (ActivityCallbacks nextCallback : this.activityFeatures) {
            if (nextCallback instanceof NotificationsMenuFragment) {
                ((NotificationsMenuFragment) nextCallback).refreshBadges();
                return;
            }
        }
    }

    public void setSupportProgressBarIndeterminateVisibility(boolean visible) {
        setProgressBarIndeterminateVisibility(visible);
    }

    public void showUserTyping(HashMap<Long, TypingInfo> typingUsers, long chatUserId) {
    }

    /**
     * Called on each qualifying resume. Only the APPLICABLE state leads to any work in
     * handleGdprState.
     */
    protected void showSourcePointConsentDialog() {
        this.disposables.add(
                mBelranixAdsPrivacy.getGdprApplicability()
                        .subscribe(this::handleGdprState));
    }

    private void onDeleteAccountComplete() {
        TosHandler.onAccountDeleted(this);
    }

    private void onTosAccepted() {
        TosHandler.onTosAccepted(this);

        TosChangedDialogFragment.dismiss(getSupportFragmentManager());
    }

    /**
     * Only the bitmap is used; the request and the cache flags are ignored.
     */
    private void onProfilePictureLoaded(AvatarRequest avatarRequest, Bitmap bitmap, boolean immediate, boolean cached) {
        updateDrawerProfileIcon(bitmap);
    }

    /**
     * Relies on handleGdprState having set mSourcePointStorage before it posted this call.
     */
    private void loadSourcePointMessage() {
        mSourcePointStorage.getSpConsentLib().loadMessage();
    }

    private void onPrivacyConsent(PrivacyConsentState privacyConsentState) {
        this.gdrpConsentSubject.onConsent(privacyConsentState);
    }

    /**
     * Cancelling the earlier runnable keeps repeated resumes from queuing more than one pending
     * load. Posting defers the load to mHandler's looper. The consent subscription has no
     * observeOn, so the consent subject gets values on whichever thread the source emits on.
     */
    private void handleGdprState(GdprState gdprState) {
        if (gdprState.equals(GdprState.APPLICABLE)) {
            this.mSourcePointStorage = this.mBelranixAdsPrivacy.getSourcePointStorage();
            this.mHandler.removeCallbacks(this.mSourcePointRunnable);
            AdsLogging.logd("User is GDPR applicable. Load SourcePoint message", getClass().getSimpleName(), null);
            Runnable runnable = () -> {
                loadSourcePointMessage();
            };
            this.mSourcePointRunnable = runnable;
            this.mHandler.post(runnable);
            this.consentStateObservable = this.mBelranixAdsPrivacy.getSourcePointConsentStorage().consentState(0)
                    .subscribeOn(Schedulers.io())
                    .subscribe(consentState -> {
                        onPrivacyConsent(consentState);
                    });
            this.disposables.add(this.consentStateObservable);
        }
    }

    /**
     * The local safety-tips flag is updated on the main thread after the server call succeeds.
     */
    private void markSafetyTipsRead() {
        bind(DependencyRegistry.getInstance().getProfileService().markSafetyTipsAsReadRx()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(result -> {
                    updateSafetyTipsSetting(result);
                })
                .subscribe());
    }

    /**
     * Loads only while a toggle exists with its indicator on. Once the avatar replaces the
     * indicator, this method does nothing. The thumbnail URL is the user's picture URL with a
     * fixed suffix added.
     */
    private void loadDrawerProfilePicture() {
        User currentUser = UserService.getCurrentUser();
        ActionBarDrawerToggle drawerToggle = this.mDrawerToggle;
        if (drawerToggle != null && drawerToggle.isDrawerIndicatorEnabled()) {
            BitmapMemoryCache.getInstance().load(new AvatarRequest(null, currentUser.getPictureUrl() + "_tn80.jpg")
                    .setCallback((request,  bitmap, immediate, cached) -> {
                        onProfilePictureLoaded(request, bitmap, immediate, cached);
                    })
            );
        }
    }

    /**
     * The mSafetyTipsDialog check stops a second dialog on later resumes. The tips are marked as
     * read as soon as the dialog is shown.
     */
    private void showSafetyTipsIfNeeded() {
        User currentUser = UserService.getCurrentUser();
        if (this.mSafetyTipsDialog == null && currentUser != null && currentUser.showSafetyTips()) {
            this.mSafetyTipsDialog = SafetyTipsView.showSafetyTipsDialog(this);
            markSafetyTipsRead();
        }
    }

    /**
     * Waits 2500 ms, then checks the condition again, because it may change during the delay.
     */
    private void showWatchToUnlockPopup() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (WatchToUnlockHelper.shouldShowIntroPopup(BaseFeatureActivity.this)) {
                    BaseFeatureActivity.this.startActivity(new Intent(BaseFeatureActivity.this, WatchToUnlockPopup.class));
                }
            }
        }, 2500L);
    }

    /**
     * Hook that defaults to off; subclasses return true to get safety tips in onResume.
     * isW2UIntroPopupSupportedInActivity does the same for the watch-to-unlock intro.
     */
    public boolean isSafetyTipsViewSupportedInActivity() {
        return false;
    }

    public boolean isW2UIntroPopupSupportedInActivity() {
        return false;
    }

    public void doAfterW2UVideo() {
    }
}
