/*
 * Hosts the live feed as a ViewPager of tab pages kept in step with a TabLayout, driven by a
 * shared LiveFeedTabsViewModel whose toolbar placements decide which tabs exist. onCreate obtains
 * the view models and adds a single LiveFeedNavigationFragment without a container. onViewCreated
 * binds the views, builds the adapter and subscribes to LiveData that drive the FABs,
 * announcements, preview strip, search overlay, dialogs and tab selection. Selection flows both
 * ways: tab taps are written into the view model, and selected-tab changes from the view model
 * move the pager. With the NEXT_DATE feature on, theme colors captured in onViewCreated are
 * swapped into the status bar, action bar, tab strip and menu icons while the NEXT_DATE tab is
 * shown, and put back otherwise and in onDestroyView.
 */
package io.wondrous.sns.feed2;

import android.app.ActionBar;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.meetme.util.android.OnFragmentReselectedListener;
import com.meetme.util.android.SimpleDialogFragment;
import com.meetme.util.android.FragmentUtils;
import com.meetme.util.androidx.fragment.SharedFragmentViewModelsKt;
import com.meetme.util.androidx.lifecycle.EmptyObserver;
import com.meetme.util.androidx.lifecycle.SharedViewModelOwner;
import com.selvetor.sns.features.SnsFeature;
import com.selvetor.sns.features.SnsFeatures;
import com.selvetor.widget.DisableableViewPager;

import io.wondrous.sns.LiveUtils;
import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.battles.nue.BattlesNueDialog;
import io.wondrous.sns.broadcast.end.extended.BroadcastEndExtendedActivity;
import io.wondrous.sns.data.model.LiveDataEvent;
import io.wondrous.sns.data.model.SnsBadgeTier;
import io.wondrous.sns.data.model.SnsUserWarning;
import io.wondrous.sns.data.model.announcement.Announcement;
import io.wondrous.sns.data.model.announcement.ContestAnnouncement;
import io.wondrous.sns.data.model.announcement.FeedbackAnnouncement;
import io.wondrous.sns.data.model.announcement.ShowAnnouncement;
import io.wondrous.sns.data.model.announcement.UserAnnouncement;
import io.wondrous.sns.data.model.announcement.WebLinkAnnouncement;
import io.wondrous.sns.data.model.feed.LiveFeedTab;
import io.wondrous.sns.data.model.feed.SnsSearchFilters;
import io.wondrous.sns.data.model.liveonboarding.OnboardingType;
import io.wondrous.sns.di.SnsInjector;
import io.wondrous.sns.feed.AnnouncementsMarqueeHolder;
import io.wondrous.sns.feed.ForYouPreviewStreamsLayoutHolder;
import io.wondrous.sns.followers.FavoritesTab;
import io.wondrous.sns.fragment.SnsDaggerFragment;
import io.wondrous.sns.leaderboard.main.LeaderboardDialogFragment;
import io.wondrous.sns.livebonus.LiveBonusAvailableDialog;
import io.wondrous.sns.livebonus.LiveBonusViewModel;
import io.wondrous.sns.livebonus.ShowLiveBonusAvailableInfo;
import io.wondrous.sns.liveonboarding.LiveOnboardingViewModel;
import io.wondrous.sns.liveonboarding.nue.LiveOnboardingNueDialog;
import io.wondrous.sns.livepreview.PreviewSizeMode;
import io.wondrous.sns.livetools.LiveToolsDialogFragment;
import io.wondrous.sns.model.UserWarningAcknowledgeData;
import io.wondrous.sns.nextdate.NextDateNueDialog;
import io.wondrous.sns.nextdate.marquee.NextDateTabLayoutHolder;
import io.wondrous.sns.profileresult.UserProfileResult;
import io.wondrous.sns.service.BroadcastJoinViewModel;
import io.wondrous.sns.streamerprofile.StreamerProfileFragmentManager;
import io.wondrous.sns.theme.ContextKt;
import io.wondrous.sns.tracker.SnsTracker;
import io.wondrous.sns.tracking.SnsPermissionStateEventsTracker;
import io.wondrous.sns.tracking.TrackingEvent;
import io.wondrous.sns.ui.fragments.UserWarningDialogFragment;
import io.wondrous.sns.util.SnsTabSwitchedListener;
import io.wondrous.sns.util.navigation.NavigationController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.inject.Inject;

import kotlin.Unit;

import sns.core.R;
import sns.live.feed.LiveFeedMarker;
import sns.option.Option;
import sns.vip.nav.SnsVipNotificationNavigator;
import sns.vip.nav.SnsVipNotificationNavigatorExtension;
import sns.vip.nav.VipNotificationParams;

import unnamed.BundleHelper;
import unnamed.KeyboardUtils;
import unnamed.ViewUtils;
import unnamed.ViewVisibility;
import androidx.core.content.ContextCompat;
import unnamed.FragmentReplacer2;
import unnamed.ComponentLocator;
import unnamed.StringUtils;

/**
 * UI that combines all the Feed tabs in one tabbed experience.
 */
public class LiveFeedTabsFragment extends SnsDaggerFragment<LiveFeedTabsFragment> implements LiveFeedMarker,
        SharedViewModelOwner, OnFragmentReselectedListener {

    /**
     * Read from the hosting activity's intent by navigateToStartingTabIfExists, which removes it
     * after reading so it is applied once.
     */
    public static final String EXTRA_STARTING_TAB = "extra_starting_tab";
    private static final String TAG = LiveFeedTabsFragment.class.getSimpleName();
    /**
     * Key for the selected tab saved in onSaveInstanceState and restored once in onViewCreated.
     */
    private static final String STATE_CURRENT_TAB = TAG + ".tab";
    /**
     * Key for the process id at save time, compared with the current pid to tell a configuration
     * change from a process recreated by the OS.
     */
    private static final String STATE_PROCESS_ID = TAG + ".pid";

    /**
     * Means no pid was saved, as when there is no saved state; it is then handled like a
     * same-process recreation.
     */
    private final int INVALID_PID = 0;
    /**
     * Tag of the search overlay fragment; the search observer checks for it before removing it, so
     * closing search with no overlay does nothing.
     */
    private static final String TAG_FRAGMENT_SEARCH = StreamerSearchFragment.class.getSimpleName();
    /**
     * Extra put on each warning dialog's result intent in showWarningPopup and read back in
     * onActivityResult.
     */
    private static final String EXTRA_USER_WARNING_ACKNOWLEDGE = "user.warning.acknowledge";
    private static final String TAG_BANNED_DIALOG = "banned_dialog";
    /**
     * Request code checked in onActivityResult for a result whose "filters" extra holds the new
     * advanced filters.
     */
    private static final int REQUEST_SHOW_FILTERS = 258;
    /**
     * Returned from sharedViewModels(). Four of these classes are fetched in onCreate through
     * sharedViewModel; BroadcastJoinViewModel is listed but not fetched here.
     */
    private static final List<Class<? extends ViewModel>> SHARED_VIEW_MODELS = Arrays.asList(
            BroadcastJoinViewModel.class,
            LiveBonusViewModel.class,
            LiveFeedNavigationViewModel.class,
            LiveFeedTabsViewModel.class,
            LiveOnboardingViewModel.class
    );

    // Aspect ratio for long preview size mode
    private static final float PREVIEW_ASPECT_RATIO_SIZE_MODE_MIN_LONG = 1.8f;
    /**
     * Prefix joined with the warning id in getWarningDialogTag, so each warning gets its own
     * dialog tag.
     */
    @VisibleForTesting
    static final String USER_WARNING_DIALOG_TAG = "UserWarningDialog";

    /**
     * Replaced with a new instance when the placements observer sees a different set of tabs, so
     * code must read this field at use time rather than keep its own reference.
     */
    private LiveFeedTabsAdapter mAdapter;
    private AnnouncementsMarqueeHolder mAnnouncementsHolder;
    /**
     * Kept in a field so the same instance can be added in onResume and removed in onPause and in
     * watchForTruncatedFab.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mFabGoLiveButtonListener = this::watchForTruncatedFab;
    private ForYouPreviewStreamsLayoutHolder mForYouPreviewStreamsLayoutHolder;
    /**
     * Fetched in onCreate as a shared view model; receives live bonus clicks, feed and Next Date
     * tab changes and search visibility from this fragment.
     */
    private LiveBonusViewModel mLiveBonusViewModel;
    /**
     * Receives navigation triggers (start broadcasting, filters, tools dialog, announcement
     * clicks) and emits tab switches and favorites navigation back to this fragment.
     */
    private LiveFeedNavigationViewModel mNavViewModel;
    private LiveFeedTabsViewModel mViewModel;
    private LiveOnboardingViewModel mOnboardingViewModel;
    /**
     * Created in onViewCreated before any observer uses it; onTabSelected sets its scroll flags
     * and the view model drives its tab visibility and default tab.
     */
    private NextDateTabLayoutHolder mNextDateTabLayoutHolder;
    /**
     * Created in onCreate from the injected factory, so it is ready before any view observer
     * fires.
     */
    NavigationController mNavigator;

    @Inject
    SnsFeatures mFeatures;
    @Inject
    SnsAppSpecifics mAppSpecifics;
    @Inject
    SnsImageLoader mImageLoader;
    @Inject
    NavigationController.Factory mNavFactory;
    @Inject
    ViewModelProvider.Factory mViewModelFactory;
    @Inject
    SnsTracker mTracker;
    @Inject
    SnsPermissionStateEventsTracker permissionStateEventsTracker;

    /**
     * Set by the host through the public setter and cleared in onDestroyView, so a host must set
     * it again after the view is recreated.
     */
    @Nullable
    private LiveFeedTabsSelectedListener mLiveFeedTabSelectedListener;
    @Nullable
    private LiveFeedTabsSearchListener mLiveFeedTabsSearchListener;
    /**
     * Action bar background from the theme, captured before any recoloring so the non-NEXT_DATE
     * look can be restored; null when the style defines no background.
     */
    @Nullable
    private Drawable mActionBarBackground;
    /**
     * Original tab container background, restored when a tab other than NEXT_DATE is selected.
     */
    private Drawable mTabLayoutBackground;
    /**
     * Unlike the other view models this one comes from a provider scoped to this fragment only.
     */
    private FaceUnityAILoadViewModel mFaceUnityLoadViewModel;

    /**
     * The fields from here to the tab colors are filled only when NEXT_DATE is active, and
     * otherwise stay 0.
     */
    private int mDefaultSystemUiVisibility;
    private int mStatusBarColor;
    private int mDateTabColor;
    private int mDateTabColorDark;
    private int mDateActionBarTitleColor;
    private int mDateTabSelectedTextColor;
    private int mDateTabDeselectedTextColor;
    /**
     * Normal selected and deselected tab text colors, read from the tab layout style; white when
     * the style gives none.
     */
    private int mTabSelectedTextColor;
    private int mTabDeselectedTextColor;
    /**
     * Icon tints for the menu view on the NEXT_DATE tab; 0 is passed everywhere else.
     */
    private int mDateTabSearchIconColor;
    private int mDateTabScheduleIconColor;
    private int mDateTabLeaderboardIconColor;
    /**
     * Tabs from the last placements emission; empty before the first one, so the first emission
     * never replaces the adapter.
     */
    List<LiveFeedTab> mCurrentTabs = new ArrayList<>();

    /**
     * Owns the TabLayout and the search, scheduled shows and leaderboard buttons; its icon tints
     * are switched with the selected tab.
     */
    FeedMenuView mFeedMenuView;

    View mTabLayoutContainer;

    TabLayout mTabLayout;
    LiveTabBottomBorder mTabBottomBorder;
    DisableableViewPager mPager;
    AppBarLayout mAppBarLayout;
    /**
     * May be swapped for the fallback corner FAB by watchForTruncatedFab; the click and visibility
     * wiring reads this field, so it follows the swap.
     */
    View mFabGoLiveButton;
    View mLiveBonusContainer;
    LottieAnimationView mLiveBonusLottie;
    View mFabFiltersButton;
    View mFabToolsButton;

    /**
     * Tracks switching between two tabs that are both present in the adapter.
     */
    private final SnsTabSwitchedListener mTabSwitchedListener = new SnsTabSwitchedListener() {
        // Removed and re-added around tab rebuilding in the placements observer, so rebuilding the
        // tabs does not log clicks.
        @Override
        public void onTabChanged(@NonNull TabLayout.Tab previousTab, @NonNull TabLayout.Tab nextTab) {
            // Skips tabs the current adapter does not cover, e.g. a position of 3 reported while
            // the adapter holds 3 tabs, so getTab is never called out of range.
            if (previousTab.getPosition() >= mAdapter.getCount() || nextTab.getPosition() >= mAdapter.getCount()) {
                return;
            }

            LiveFeedTab from = mAdapter.getTab(previousTab.getPosition());
            LiveFeedTab to = mAdapter.getTab(nextTab.getPosition());

            // Both tabs are sent as serializable values under "fromTab" and "toTab" with
            // FEED_TAB_CLICKED.
            Bundle params = BundleHelper.builder()
                    .putSerializable("fromTab", from)
                    .putSerializable("toTab", to)
                    .build();
            mTracker.track(TrackingEvent.FEED_TAB_CLICKED, params);
        }
    };

    /**
     * Tab selected listener that propagates tab clicked back to {@link LiveFeedTabsViewModel}
     */
    private final TabLayout.OnTabSelectedListener mTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        // A second tap on the current tab is stored in the view model; the getReselectedTab
        // observer expands the app bar when that value is cleared back to null.
        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            mViewModel.setReselectedTab(mAdapter.getTab(tab.getPosition()));
        }

        // Writes the tab into the view model first; the selected-tab observer then moves the pager
        // only if it is not already there, which ends the round trip.
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            LiveFeedTab selectedTab = mAdapter.getTab(tab.getPosition());
            mViewModel.setSelectedTab(selectedTab);

            // Recolors bars and tabs for the new tab; this does nothing unless NEXT_DATE is active
            // and top bar colors may be changed.
            updateFeedTabsColors(selectedTab);

            // LEADERBOARDS gets SCROLL_FLAG_ENTER_ALWAYS and every other tab SCROLL_FLAG_SCROLL
            // for the tab layout holder.
            mNextDateTabLayoutHolder.setTabLayoutScrollFlags(selectedTab == LiveFeedTab.LEADERBOARDS
                    ? AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
                    : AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
            // Host notification comes after the view model and colors are updated.
            if (mLiveFeedTabSelectedListener != null) {
                mLiveFeedTabSelectedListener.onLiveFeedTabChanged(selectedTab);
            }
        }

        // Nothing to undo here; the newly selected tab's callback handles all state.
        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }
    };

    /**
     * An empty Option leaves the title as it is. Otherwise the override is stored in the adapter
     * so later repopulation keeps it, and the matching tab is renamed at once if it is shown;
     * getPositionForTab returns a negative value when the tab is absent.
     */
    private void addTabTitleOverride(Option<String> label, LiveFeedTab tab) {
        String labelOrNull = label.orNull();
        if (labelOrNull == null) {
            return;
        }
        mAdapter.addTitleOverride(tab, labelOrNull);
        int tabPosition = mAdapter.getPositionForTab(tab);
        if (tabPosition >= 0) {
            TabLayout.Tab tabLayoutTab = mTabLayout.getTabAt(tabPosition);
            if (tabLayoutTab != null) {
                tabLayoutTab.setText(labelOrNull);
            }
        }
    }

    /**
     * Reads the profile result from the follow-toggle fragment result and passes its user id,
     * follow state and source to the view model, with null as the second argument; a missing
     * result is ignored.
     */
    private void doOnToggledFollow(Bundle result) {
        UserProfileResult profileResult = result.getParcelable("com.meetme.intent.extra.profileIntentResult");
        if (profileResult != null) {
            mViewModel.changeFollowingStatus(profileResult.tmgUserId, null, profileResult.following, profileResult.followSource);
        }
    }

    /**
     * Dagger injection through the feed subcomponent of the shared SNS component.
     */
    @Override
    @NonNull
    protected SnsInjector<LiveFeedTabsFragment> createInjector() {
        return fragment -> snsComponent().feedComponent().inject(fragment);
    }

    /**
     * Index 1 is the go-live FAB (which may already be the fallback corner FAB), 2 the filters
     * FAB, 3 the tools FAB; any other index, or a call before onViewCreated, yields null.
     */
    @Nullable
    public View getFab(int fabIndex) {
        switch(fabIndex) {
            case 1:
                return mFabGoLiveButton;
            case 2:
                return mFabFiltersButton;
            case 3:
                return mFabToolsButton;
        }

        return null;
    }

    /**
     * Looks up the style that snsLiveTabLayoutStyle points to in the theme, then reads the single
     * customAttr from that style; returns 0 when the attribute is not set. The TypedArray is
     * recycled before returning.
     */
    private int getAttrResourceId(int customAttr) {
        Resources.Theme theme = requireContext().getTheme();
        TypedValue typedValue = new TypedValue();

        theme.resolveAttribute(R.attr.snsLiveTabLayoutStyle, typedValue, true);
        TypedArray values = theme.obtainStyledAttributes(typedValue.resourceId, new int[] { customAttr });
        int result = values.getResourceId(0, 0);
        values.recycle();
        return result;
    }

    /**
     * A color of 0 strips ForegroundColorSpans in place (only when the text is already Spannable)
     * and returns the same object, so 0 cannot request fully transparent text. Any other color
     * returns a new SpannableString with one span over the whole text, e.g. "Live" with red gives
     * a copy colored red from index 0 to 4.
     */
    private CharSequence getColoredTextSpannable(@NonNull CharSequence text, @ColorInt int color) {
        if (color == 0) {
            if (text instanceof Spannable) {
                Spannable spannable = (Spannable) text;
                for (ForegroundColorSpan s : spannable.getSpans(0, spannable.length(), ForegroundColorSpan.class)) {
                    if (s instanceof CharacterStyle) {
                        spannable.removeSpan(s);
                    }
                }
            }
            return text;
        }
        Spannable itemLabel = new SpannableString(text);
        itemLabel.setSpan(new ForegroundColorSpan(color), 0, itemLabel.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return itemLabel;
    }

    /**
     * Routes results by request code. Filters and the tools dialog act only on RESULT_OK. A user
     * warning result acknowledges on OK and opens the guidelines on
     * DialogInterface.BUTTON_NEGATIVE. The stream cooldown opens the guidelines on OK. The
     * conduct-code request opens them on any code other than RESULT_OK, whose value -1 equals
     * BUTTON_POSITIVE.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SHOW_FILTERS && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // The extra may be absent, in which case null is passed on as the new filters.
                final SnsSearchFilters filters = data.getParcelableExtra("filters");
                mViewModel.onUserChangedAdvancedFilters(filters);
                // scroll to top after advanced filters change
                mViewModel.scrollContentToTop();
            }
        } else if (requestCode == R.id.sns_request_tools_dialog && resultCode == Activity.RESULT_OK) {
            LiveToolsDialogFragment.showDialog(this);
        } else if (requestCode == R.id.sns_request_user_warning) {
            if (resultCode == Activity.RESULT_OK) {
                // Reads back the acknowledge data that showWarningPopup put on this dialog's
                // result intent.
                final UserWarningAcknowledgeData data1 = data.getParcelableExtra(EXTRA_USER_WARNING_ACKNOWLEDGE);
                mViewModel.acknowledgeMessage(data1);
            } else if (resultCode == DialogInterface.BUTTON_NEGATIVE) {
                showGuidelinesUrl();
            }
        } else if (requestCode == R.id.sns_request_stream_cooldown && resultCode == Activity.RESULT_OK) {
            showGuidelinesUrl();
        } else if (requestCode == R.id.sns_request_navigate_to_next_date_tab && resultCode == Activity.RESULT_OK) {
            // Goes through switchToTab, so it is ignored if NEXT_DATE is not among the current
            // tabs.
            switchToTab(LiveFeedTab.NEXT_DATE);
        } else if (requestCode == R.id.sns_request_to_view_conduct_code && resultCode != Activity.RESULT_OK) {
            showGuidelinesUrl();
        }
    }

    /**
     * The four shared view models come from SharedFragmentViewModelsKt using the injected factory.
     * Default filters from app specifics are set both as the current filters and as a user change,
     * so any logic tied to user filter changes also runs at startup.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mViewModel = SharedFragmentViewModelsKt.sharedViewModel(this, LiveFeedTabsViewModel.class, mViewModelFactory);
        mNavViewModel = SharedFragmentViewModelsKt.sharedViewModel(this, LiveFeedNavigationViewModel.class, mViewModelFactory);
        mLiveBonusViewModel = SharedFragmentViewModelsKt.sharedViewModel(this, LiveBonusViewModel.class, mViewModelFactory);
        mOnboardingViewModel = SharedFragmentViewModelsKt.sharedViewModel(this, LiveOnboardingViewModel.class, mViewModelFactory);
        mFaceUnityLoadViewModel = new ViewModelProvider(this, mViewModelFactory)
                .get(FaceUnityAILoadViewModel.class);

        mNavigator = mNavFactory.create(this);

        SnsSearchFilters savedFilters = mAppSpecifics.getDefaultFilters();
        if (savedFilters != null) {
            mViewModel.setFilters(savedFilters);
            mViewModel.onUserChangedAdvancedFilters(savedFilters);
        }

        // if we have multiple LiveFeedNavigationFragments we'll have UI issues
        FragmentManager fragmentManager = getChildFragmentManager();
        // After recreation the child fragment manager restores the earlier navigation fragment, so
        // it is found here and no second one is added. commitNow adds it synchronously, before the
        // view is created.
        List<LiveFeedNavigationFragment> existingFragments = FragmentUtils.findFragmentsOfType(fragmentManager, LiveFeedNavigationFragment.class);
        if (existingFragments.isEmpty()) {
            fragmentManager.beginTransaction()
                    .add(LiveFeedNavigationFragment.newInstance(), null)
                    .commitNow();
        }

        // we need at least one concrete observer to see changes to the LiveData
        mViewModel.getFilters().observe(this, new EmptyObserver<>());

    }

    /**
     * Inflated with attachToRoot false because the fragment framework attaches the view itself.
     */
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sns_fragment_tabbed_live_feed, container, false);
    }

    /**
     * Removes the tab and page listeners and drops view references. It then restores the captured
     * default bar colors and resets icon tints to 0, so the activity does not keep the NEXT_DATE
     * colors after this view is gone. mFeedMenuView is not nulled, so the icon reset can still use
     * it.
     */
    @Override
    public void onDestroyView() {
        mTabLayout.clearOnTabSelectedListeners();
        mLiveFeedTabSelectedListener = null;
        mLiveFeedTabsSearchListener = null;
        mPager.clearOnPageChangeListeners();
        mTabLayout = null;
        mPager = null;
        mAppBarLayout = null;
        mAnnouncementsHolder = null;
        mForYouPreviewStreamsLayoutHolder = null;
        mTabLayoutContainer = null;

        updateStatusAndActionBarsColors(mActionBarBackground, mStatusBarColor, 0, mDefaultSystemUiVisibility);
        mFeedMenuView.updateIconColors(0, 0, 0);

        super.onDestroyView();
    }

    /**
     * Paired with the add in onResume, so the truncation check runs at most once per resume.
     */
    @Override
    public void onPause() {
        mFabGoLiveButton.getViewTreeObserver().removeOnGlobalLayoutListener(mFabGoLiveButtonListener);
        super.onPause();
    }

    /**
     * For request code 1 the advanced filters screen is requested with the current filter value.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            mNavViewModel.triggerShowAdvancedFilters(mViewModel.getFilters().getValue());
        }
    }

    /**
     * Feed pages built on AbsLiveFeedUiFragment get reselection through the view model. Other
     * pages that implement OnFragmentReselectedListener are told directly, and any other page is
     * left alone.
     */
    @Override
    public void onReselected() {
        Fragment fragment = mAdapter.getFragmentAtPosition(mPager.getCurrentItem());
        if (fragment instanceof AbsLiveFeedUiFragment) {
            mViewModel.setReselectedTab(mAdapter.getTab(mPager.getCurrentItem()));
        } else if (fragment instanceof OnFragmentReselectedListener) {
            ((OnFragmentReselectedListener) fragment).onReselected();
        }
    }

    /**
     * Registers the layout listener that checks once whether the go-live FAB fits, then lets the
     * view model hide the For You preview if its rules say so.
     */
    @Override
    public void onResume() {
        super.onResume();
        permissionStateEventsTracker.trackNotificationPermissionStateIfNeeded();
        mFabGoLiveButton.getViewTreeObserver().addOnGlobalLayoutListener(mFabGoLiveButtonListener);
        mViewModel.hideForYouPreviewIfNeeded();
    }

    /**
     * Saves the selected tab and the current process id; the pid is written only when no value is
     * present yet, so an existing one is not overwritten.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putSerializable(STATE_CURRENT_TAB, mViewModel.getSelectedTab().getValue());

        if (!outState.containsKey(STATE_PROCESS_ID)) {
            outState.putInt(STATE_PROCESS_ID, android.os.Process.myPid());
        }

        super.onSaveInstanceState(outState);
    }

    /**
     * Binds views and holders, captures NEXT_DATE colors, then registers every observer. The
     * LiveData observers registered with getViewLifecycleOwner are not called until that owner
     * starts, so mPager already has its adapter when they first run.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The assignment inside the expression stores the menu view in mFeedMenuView and takes its
        // TabLayout in one step.
        mTabLayout = (mFeedMenuView = view.findViewById(R.id.sns_feed_menu_view)).getTabLayout();
        mPager = view.findViewById(R.id.sns_pager);
        mAppBarLayout = view.findViewById(R.id.appbarlayout);
        mTabLayoutContainer = view.findViewById(R.id.sns_live_tabs_container);
        mTabBottomBorder = view.findViewById(R.id.liveTabLayoutBottomBorder);
        mAnnouncementsHolder = new AnnouncementsMarqueeHolder(mAppBarLayout, mImageLoader);
        mForYouPreviewStreamsLayoutHolder = new ForYouPreviewStreamsLayoutHolder(mAppBarLayout);
        mNextDateTabLayoutHolder = new NextDateTabLayoutHolder(mAppBarLayout, tab -> mViewModel.onNextDateTabSelected(tab));
        // First adapter; it stays in use until a placements emission brings a different set of
        // tabs.
        mAdapter = new LiveFeedTabsAdapter(getChildFragmentManager(), getContext());

        // Default colors are captured here, before any tab selection recolors the bars, so they
        // can be restored later; resolveColor falls back to 0 for missing attributes.
        if (mFeatures.isActive(SnsFeature.NEXT_DATE)) {
            mDefaultSystemUiVisibility = requireActivity().getWindow().getDecorView().getSystemUiVisibility();
            mActionBarBackground = resolveActionBarBackground();
            mStatusBarColor = resolveStatusBarColor();
            mTabLayoutBackground = mTabLayoutContainer.getBackground();
            mDateTabColor = ContextCompat.getColor(requireContext(), getAttrResourceId(R.attr.snsTabNextDateColor));
            mDateTabColorDark = ContextCompat.getColor(requireContext(), getAttrResourceId(R.attr.snsTabNextDateColorDark));
            mDateActionBarTitleColor = ContextKt.resolveColor(requireContext(), R.attr.snsNextDateTabActionBarTextColor, 0);
            mDateTabSelectedTextColor = ContextKt.resolveColor(requireContext(), R.attr.snsNextDateTabSelectedColor, 0);
            mDateTabDeselectedTextColor = ContextKt.resolveColor(requireContext(), R.attr.snsNextDateTabDeselectedColor, 0);
            mDateTabSearchIconColor = ContextKt.resolveColor(requireContext(), R.attr.snsNextDateTabSearchIconTint, 0);
            mDateTabScheduleIconColor = ContextKt.resolveColor(requireContext(), R.attr.snsNextDateTabScheduleIconTint, 0);
            mDateTabLeaderboardIconColor = ContextKt.resolveColor(requireContext(), R.attr.snsNextDateTabLeaderboardIconTint, 0);
            mTabSelectedTextColor = resolveTabSelectedColor();
            mTabDeselectedTextColor = resolveTabDeselectedColor();

            // Uses the user-visible lifecycle owner, as do the other observers below that show
            // dialogs.
            mViewModel.getNextDateNueEnabled().observe(getUserVisibleLifecycleOwner(), nueEnabled -> {
                if (nueEnabled) {
                    NextDateNueDialog.showIfNeeded(requireContext(), getChildFragmentManager());
                }
            });
        }

        // Search and scheduled-shows clicks from the menu only set view model state; the observers
        // further down react to it.
        observe(mFeedMenuView.getStreamerSearchSelected(), aVoid -> { mViewModel.setIsSearching(true); });
        observe(mFeedMenuView.getScheduledShowsSelected(), aVoid -> { mViewModel.scheduledShowsSelected(true); });

        // when the savedInstanceState is null, we'll get the initial tab from navigation
        // extras. when re-created, wait until the updated tabs are added and then we can
        // set the correct state and position.
        AtomicReference<LiveFeedTab> initialTabRef = new AtomicReference<>((LiveFeedTab) BundleHelper.getSerializableOrNull(savedInstanceState, STATE_CURRENT_TAB));
        // Each placements emission rebuilds or updates the tabs, restores the starting tab, logs a
        // tab event and refreshes the menu placements. The switched listener is detached first so
        // the rebuild does not log tab clicks.
        observe(mViewModel.getToolbarPlacements(), toolBarPlacements -> {
            mTabLayout.removeOnTabSelectedListener(mTabSwitchedListener);
            // Tabs to show come from the placements; the menu view receives the same placements at
            // the end of this observer.
            final List<LiveFeedTab> liveFeedTabs = toolBarPlacements.getLiveFeedTabs();

            // Compares tabs as sets: [A,B] then [B,A] keeps the adapter and only calls setTabs,
            // while [A,B] then [A,B,C] builds a new adapter and wires it to the pager and tab
            // layout. The first emission always takes the else branch because mCurrentTabs is
            // still empty.
            if (!mCurrentTabs.isEmpty() && (!mCurrentTabs.containsAll(liveFeedTabs) || !liveFeedTabs.containsAll(mCurrentTabs))) {
                // Only change out the adapter if the tabs that come out of the view model have changed
                mAdapter = new LiveFeedTabsAdapter(getChildFragmentManager(), getContext());
                mAdapter.setTabs(liveFeedTabs);
                mPager.setAdapter(mAdapter);

                // Attaches listeners and an observer to the new adapter and repopulates the tabs.
                setupTabLayout();
            } else {
                mAdapter.setTabs(liveFeedTabs);
            }
            mCurrentTabs.clear();
            mCurrentTabs.addAll(liveFeedTabs);

            // TabLayout skips a listener that is already registered, so this add does not repeat
            // the one made in setupTabLayout.
            mTabLayout.addOnTabSelectedListener(mTabSwitchedListener);

            // getAndSet(null) consumes the saved tab, so only the first placements emission after
            // recreation restores it.
            LiveFeedTab initialTab = initialTabRef.getAndSet(null);

            // The starting-tab extra comes from the hosting activity's intent.
            final Intent i = getActivity().getIntent();
            // A missing or same pid means a fresh start or a configuration change: a starting-tab
            // extra wins and the saved tab applies only without one. A different pid means the
            // process was recreated by the OS: the saved tab wins and the extra is used only when
            // nothing was saved.
            int pid = INVALID_PID;
            if (savedInstanceState != null) {
                pid = savedInstanceState.getInt(STATE_PROCESS_ID, INVALID_PID);
            }
            int currentPid = android.os.Process.myPid();

            // Note: We check for the pid to make sure the activity was not killed by the OS
            if (pid == INVALID_PID || pid == currentPid) {
                if (!navigateToStartingTabIfExists(i) && initialTab != null) {
                    // note: only set this case if there is no new link/extra
                    switchToTab(initialTab);
                }
            } else {
                // note: recreated by OS, we have to manually set the tab and position
                if (initialTab != null) {
                    // Goes through switchToTab, so a saved tab that is no longer in the adapter is
                    // ignored.
                    switchToTab(initialTab);
                } else {
                    navigateToStartingTabIfExists(i);
                }
            }

            // Track the transition from the restored tab to the currently selected tab
            LiveFeedTab selectedTab = mViewModel.getSelectedTab().getValue();
            // fromTab is null on a fresh start, and on any emission after the first because the
            // saved tab has been consumed; the event is sent on every placements emission.
            Bundle params = BundleHelper.builder()
                    .putSerializable("fromTab", initialTab)
                    .putSerializable("toTab", selectedTab)
                    .build();
            mTracker.track(TrackingEvent.FEED_TAB_CLICKED, params);

            // Menu placements are applied after the tabs are settled.
            mFeedMenuView.setupPlacements(toolBarPlacements);
        });
        // expand the app bar when the reselected tab is cleared
        mViewModel.getReselectedTab().observe(getViewLifecycleOwner(), tab -> {
            // Only a null value expands the bar, with animation; a non-null reselected tab leaves
            // it as it is.
            if (tab == null) {
                mAppBarLayout.setExpanded(true, true);
            }
        });
        // Only an explicit FALSE hides the tabs; null counts as visible. Swiping is turned off
        // while the tabs are hidden, so the page cannot change without them.
        mViewModel.getTabsVisible().observe(getViewLifecycleOwner(), tabsVisible -> {
            if (Boolean.FALSE.equals(tabsVisible)) {
                mTabLayoutContainer.setVisibility(View.GONE);
                mPager.setCanSwipe(false);
            } else {
                mTabLayoutContainer.setVisibility(View.VISIBLE);
                mPager.setCanSwipe(true);
            }
        });
        // A null display is ignored and keeps the current marquee content. Clicks are logged first
        // and then handed to the navigation view model.
        mViewModel.getFeedAnnouncements().observe(getViewLifecycleOwner(), announcementsDisplay -> {
            if (announcementsDisplay != null) {
                mAnnouncementsHolder.bind(announcementsDisplay.getAnnouncements(), announcementsDisplay.getAutoPageInterval(), announcement -> {
                    trackAnnouncementClick(announcementsDisplay.getAnnouncements(), announcement);
                    mNavViewModel.onAnnouncementClick(announcement);
                });
            }
        });
        // Anything but TRUE, including null, hides the marquee.
        mViewModel.getFeedAnnouncementsVisible().observe(getViewLifecycleOwner(), visible -> {
            if (Boolean.TRUE.equals(visible)) {
                mAnnouncementsHolder.show();
            } else {
                mAnnouncementsHolder.hide();
            }
        });

        // The triple holds visibility, whether long mode is required, and the size mode passed to
        // the holder.
        mViewModel.showForYouPreviewWithSizeMode().observe(getViewLifecycleOwner(), visiblePreviewWithSizeMode -> {
            boolean visible = visiblePreviewWithSizeMode.getFirst();
            boolean longRequired = visiblePreviewWithSizeMode.getSecond();
            PreviewSizeMode sizeMode = visiblePreviewWithSizeMode.getThird();

            // Non-short-circuit OR: the preview needs to be visible and either require long mode
            // or run on a screen taller than 1.8 times its width; otherwise it is hidden.
            boolean longPreviewModeSupported = longRequired | isPreviewSizeModeLongSupported();

            if (Boolean.TRUE.equals(visible) && Boolean.TRUE.equals(longPreviewModeSupported)) {
                mForYouPreviewStreamsLayoutHolder
                        .show(getChildFragmentManager(), sizeMode);
            } else {
                mForYouPreviewStreamsLayoutHolder.hide(getChildFragmentManager());
            }
        });

        mFabGoLiveButton = view.findViewById(R.id.sns_fab_go_live);
        // Starting a broadcast goes through the navigation view model rather than straight to the
        // screen.
        mFabGoLiveButton.setOnClickListener(v -> mNavViewModel.triggerStartBroadcasting());
        // The lambda reads mFabGoLiveButton when it runs, so after a swap in watchForTruncatedFab
        // it updates the fallback FAB.
        mViewModel.getGoLiveButtonVisible().observe(getViewLifecycleOwner(),
                goLiveVisible -> ViewUtils.setVisible(mFabGoLiveButton, goLiveVisible));

        mFabFiltersButton = view.findViewById(R.id.sns_fab_filters);
        // The current filter value is passed along so the filters screen opens with it.
        mFabFiltersButton.setOnClickListener(v -> mNavViewModel.triggerShowAdvancedFilters(mViewModel.getFilters().getValue()));
        mViewModel.getFiltersVisible().observe(getViewLifecycleOwner(),
                filtersVisible -> ViewUtils.setVisible(mFabFiltersButton, filtersVisible));

        mFabToolsButton = view.findViewById(R.id.sns_fab_tools_container);
        // Passes the current tools visibility value; switchToTab sends HideToolsMenu through the
        // same trigger.
        mFabToolsButton.setOnClickListener(v -> mNavViewModel.triggerOpenToolsDialog(mViewModel.getToolsMenuVisibility().getValue()));
        mViewModel.getToolsMenuVisibility().observe(getViewLifecycleOwner(),
                visibility -> ViewUtils.setVisible(mFabToolsButton, visibility.getVisibility()));

        mLiveBonusLottie = view.findViewById(R.id.sns_fab_live_bonus_lottie);
        mLiveBonusContainer = view.findViewById(R.id.sns_fab_live_bonus_container);
        // The live bonus view model handles the click; the button's visibility and animation come
        // from its own observers below.
        mLiveBonusContainer.setOnClickListener(v -> mLiveBonusViewModel.liveBonusSelected());

        // Opening search puts the bars back to their defaults and adds the search fragment into
        // the overlay container. Closing works only if that fragment exists: bars are recolored
        // for the current tab, the fragment removed and the keyboard hidden. Both cases notify the
        // live bonus view model and the search listener.
        mViewModel.getIsSearching()
                .observe(getViewLifecycleOwner(), isVisible -> {
                    if (isVisible) {
                        updateStatusAndActionBarsColors(mActionBarBackground, mStatusBarColor, 0, mDefaultSystemUiVisibility);
                        mFeedMenuView.updateIconColors(0, 0, 0);
                        FragmentReplacer2.from(getContext())
                                .parent(this)
                                .fragment(StreamerSearchFragment.getInstance())
                                .tag(TAG_FRAGMENT_SEARCH)
                                .into(R.id.sns_feed_overlay_container);
                    } else {
                        FragmentManager fragmentManager = getChildFragmentManager();
                        if (ComponentLocator.containsFragment(fragmentManager, TAG_FRAGMENT_SEARCH)) {
                            updateStatusAndActionBarsColors();
                            ComponentLocator.removeFragmentByTag(getChildFragmentManager(), TAG_FRAGMENT_SEARCH);
                            KeyboardUtils.hideKeyboard(getActivity());
                        }
                    }
                    mLiveBonusViewModel.searchVisibilityChanged(isVisible);
                    if (mLiveFeedTabsSearchListener != null) {
                        mLiveFeedTabsSearchListener.onSearchVisibilityToggled(isVisible);
                    }
                });
        // The leaderboard dialog is shown with this fragment as its host.
        observe(mFeedMenuView.getLeaderboardSelected(), empty -> { LeaderboardDialogFragment.show(this); });
        // Logged before navigating to the scheduled shows screen.
        observe(mViewModel.getScheduledShowsSelected(),
                empty -> {
                    mTracker.track(TrackingEvent.SCHEDULED_SHOWS_CALENDAR_CLICKED);
                    mNavigator.navigateToScheduledShowsActivity();
                });

        // Tab switches requested through the navigation view model take the same path as other
        // programmatic switches.
        mNavViewModel.onSwitchTab().observe(getViewLifecycleOwner(), tab -> switchToTab(tab));
        // Keeps one page on each side of the current one alive.
        mPager.setOffscreenPageLimit(1);
        mPager.setAdapter(mAdapter);
        setupTabLayout();
        // Shown with the parent fragment manager, unlike the NEXT_DATE NUE which uses the child
        // manager.
        mViewModel.getBattlesNueEnabled().observe(getUserVisibleLifecycleOwner(), battlesNueEnabled -> {
            if (battlesNueEnabled) {
                BattlesNueDialog.showIfNeeded(requireContext(), requireFragmentManager());
            }
        });
        mViewModel.getUserWarnings().observe(getUserVisibleLifecycleOwner(), this::showWarningPopup);
        // Null selects position 0. The pager moves only when its page differs, which stops the
        // loop with onTabSelected writing the same tab back.
        mViewModel.getSelectedTab().observe(getViewLifecycleOwner(), selected -> {
            int position = 0;
            if (selected != null) position = mAdapter.getPositionForTab(selected);

            if (mPager.getCurrentItem() != position) {
                mPager.setCurrentItem(position);
            }
            // The live bonus view model gets every selected tab, null included.
            mLiveBonusViewModel.onFeedTabSelected(selected);
        });

        // The view model decides which Next Date sub-tabs the holder shows.
        mViewModel.getNextDateTabsVisibility().observe(getViewLifecycleOwner(), tabsVisibility -> {
            mNextDateTabLayoutHolder.setNextDateTabsVisibility(tabsVisibility);
        });

        // Each event makes the holder select its default Next Date sub-tab.
        mViewModel.onSelectDefaultNextDateTab().observe(getViewLifecycleOwner(), event -> {
            mNextDateTabLayoutHolder.selectDefaultNextDateTab();
        });

        // Each emitted ban end date shows the banned dialog.
        mViewModel.getBannedUntil().observe(getUserVisibleLifecycleOwner(), this::showBannedDialog);
        // The callback returns a value as the helper requires, so null is returned after showing
        // the dialog.
        observe(mViewModel.showBadgeTierUpgradeNotification(), getUserVisibleLifecycleOwner(), tier -> {
            showVipNotificationDialog(tier);
            return null;
        });

        // The live bonus view model gets the Next Date sub-tab chosen through the holder.
        mViewModel.getNextDateSelectedTab().observe(getViewLifecycleOwner(), tab -> {
            mLiveBonusViewModel.onNextDateTabSelected(tab);
        });

        mLiveBonusViewModel.getShowLiveBonus().observe(getViewLifecycleOwner(), this::updateLiveBonusButton);

        mLiveBonusViewModel.getShowLiveBonusAvailable().observe(getUserVisibleLifecycleOwner(), this::showLiveBonusAvailableDialog);

        mLiveBonusViewModel.getShowLiveBonusAnimation().observe(getViewLifecycleOwner(), this::showLiveBonusAnimation);

        // A link to a streamer who is offline is logged and opens that streamer's profile with the
        // "Inactive Stream" source.
        observe(mViewModel.getOpenStreamerProfile(), userDetails -> {
            mTracker.track(TrackingEvent.CLICK_LINK_STREAMER_OFFLINE);
            StreamerProfileFragmentManager.showStreamerProfile(this, userDetails, "Inactive Stream", true);
        });

        // Opens the extended broadcast end screen for the user id carried by the result.
        observe(mViewModel.getOpenBroadcastEndDeeplink(), broadcastResult -> {
            startActivity(BroadcastEndExtendedActivity.getIntent(broadcastResult.getTmgUserId(), getContext()));
        });

        // Listens on the parent manager because LiveOnboardingNueDialog is shown there; the result
        // reports whether a button dismissed it.
        getParentFragmentManager().setFragmentResultListener("RESULT_LIVE_NUE_DIALOG", getViewLifecycleOwner(),
                (requestKey, result) -> mOnboardingViewModel.onOnboardingClose(OnboardingType.NUE_LIVE_TAB,
                        result.getBoolean("DISMISSED_BY_BUTTON")));

        // Observe onboarding NUE status and show the Dialog if requested
        observe(mOnboardingViewModel.getNueOnboardingDialogShow(), getUserVisibleLifecycleOwner(), eventResult -> {
            // Note `contentIfNotHandled != null` will not work here since there are cases when the dialog should be
            // shown and the value can be false
            if (Boolean.TRUE.equals(eventResult.getContentIfNotHandled())) {
                // Shown on the parent manager so its result reaches the listener registered above.
                LiveOnboardingNueDialog.showIfNotExist(getParentFragmentManager());
            }
            // The callback has to return Unit.
            return Unit.INSTANCE;
        });

        // An empty observer keeps this LiveData active while the view exists.
        observe(mOnboardingViewModel.getOnboardingShown(), v ->{});
        // Opens favorites on the FOLLOWING tab with the intent supplied by app specifics.
        mNavViewModel.navigateToFavorites().observe(getViewLifecycleOwner(), v -> startActivity(mAppSpecifics.getFavoritesActivityIntent(requireContext(), FavoritesTab.FOLLOWING)));

        // Each emission triggers a prefetch of the face processors.
        observe(mFaceUnityLoadViewModel.getFaceUnityEnabled(), enabled -> {
            mFaceUnityLoadViewModel.prefetchFaceAIProcessors();
        });

        // Each emitted title goes through addTabTitleOverride, which ignores empty options.
        observe(mViewModel.getDiscoverTabName(), tabTitle -> { addTabTitleOverride(tabTitle, LiveFeedTab.DISCOVER); });
        observe(mViewModel.getBattlesTabName(), tabTitle -> { addTabTitleOverride(tabTitle, LiveFeedTab.BATTLES); });
        observe(mViewModel.getSpotlightTabName(), tabTitle -> { addTabTitleOverride(tabTitle, LiveFeedTab.SPOTLIGHT); });
        // Expands the app bar without animation, unlike the animated expand on reselection.
        observe(mViewModel.getScrollToTopObservable(), v -> { mAppBarLayout.setExpanded(true, false); });

        // Follow changes made on a profile screen are sent back to the view model through
        // doOnToggledFollow.
        getParentFragmentManager().setFragmentResultListener("com.meetme.intent.action.TOGGLE_FOLLOW", getViewLifecycleOwner(),
                (k, r) -> doOnToggledFollow(r));
    }

    /**
     * Called by the host; cleared again in onDestroyView.
     */
    public void setLiveFeedTabSelectedListener(@Nullable LiveFeedTabsSelectedListener listener) {
        mLiveFeedTabSelectedListener = listener;
    }

    public void setLiveFeedTabsSearchListener(@Nullable LiveFeedTabsSearchListener searchListener) {
        mLiveFeedTabsSearchListener = searchListener;
    }

    /**
     * Part of the SharedViewModelOwner contract.
     */
    @NonNull
    @Override
    public List<Class<? extends ViewModel>> sharedViewModels() {
        return SHARED_VIEW_MODELS;
    }

    /**
     * Rebuilds every tab from the adapter, so any title coloring from updateFeedTabsColors is lost
     * until the next selection. NEXT_DATE uses its own tab layout. Each tab is added as selected
     * only if it matches the pager's current page, so the strip agrees with the pager without
     * moving it.
     */
    private void populateTabLayout() {
        mTabLayout.removeAllTabs();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            CharSequence tabTitle = mAdapter.getPageTitle(i);
            final TabLayout.Tab tabItem = mTabLayout.newTab();
            if (mAdapter.getTab(i) == LiveFeedTab.NEXT_DATE) {
                tabItem.setCustomView(R.layout.sns_live_feed_next_date_tab_item);
            } else {
                tabItem.setCustomView(R.layout.sns_live_tab);
            }
            tabItem.setText(tabTitle);

            mTabLayout.addTab(tabItem, i, mPager.getCurrentItem() == i);
        }
    }

    /**
     * Links the tabs and pager both ways: a tab tap moves the pager, a swipe selects the tab.
     * Adapter change or invalidation repopulates the tabs. Called on first setup and again
     * whenever a new adapter is created.
     */
    private void setupTabLayout() {
        mTabLayout.addOnTabSelectedListener(mTabSelectedListener);
        mTabLayout.addOnTabSelectedListener(mTabSwitchedListener);
        mTabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mPager));

        mPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        mAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                populateTabLayout();
            }
            @Override
            public void onInvalidated() {
                populateTabLayout();
            }
        });
        populateTabLayout();
    }

    /**
     * The dialog cannot be cancelled, so the user must pick a button. Its result arrives under
     * sns_request_to_view_conduct_code, and a result other than RESULT_OK opens the guidelines.
     */
    private void showBannedDialog(Date bannedUntil) {
        Resources res = getResources();
        new SimpleDialogFragment.Builder()
                .setTitle(LiveUtils.getBannedMessageTitle(res))
                .setMessage(LiveUtils.getBannedMessageBody(requireContext(), bannedUntil))
                .setNegativeButton(R.string.sns_broadcast_suspended_code_of_conduct)
                .setPositiveButton(sns.common.ui.R.string.sns_btn_close)
                .setCancelable(false)
                .showNowIfMissing(getChildFragmentManager(), TAG_BANNED_DIALOG,
                        R.id.sns_request_to_view_conduct_code);
    }

    /**
     * A null or empty guideline URL from the view model opens nothing.
     */
    private void showGuidelinesUrl() {
        String guidelineUrl = mViewModel.getGuidelineUrl();
        if (!StringUtils.isEmpty(guidelineUrl)) {
            mNavigator.openWebLink(Uri.parse(guidelineUrl));
        }
    }

    /**
     * INVISIBLE keeps the animation's space in the layout, and pausing stops it while hidden.
     */
    private void showLiveBonusAnimation(boolean show) {
        if (show) {
            mLiveBonusLottie.playAnimation();
            mLiveBonusLottie.setVisibility(View.VISIBLE);
        } else {
            mLiveBonusLottie.pauseAnimation();
            mLiveBonusLottie.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * getContentIfNotHandled returns null once the event has been consumed, so each event shows
     * the dialog at most once.
     */
    private void showLiveBonusAvailableDialog(LiveDataEvent<ShowLiveBonusAvailableInfo> event) {
        ShowLiveBonusAvailableInfo info = event.getContentIfNotHandled();
        if (info != null) {
            LiveBonusAvailableDialog.showIfNotExist(info.getShowFirstTime(), info.getRequiredDurationMs(), info.getCredits(), getChildFragmentManager());
        }
    }

    /**
     * When no navigator can be obtained from the context, no notification is shown.
     */
    private void showVipNotificationDialog(@NonNull SnsBadgeTier badgeTier) {
        final SnsVipNotificationNavigator vipNavigator = SnsVipNotificationNavigatorExtension.Companion.from(requireContext());
        if (vipNavigator != null) {
            final VipNotificationParams params = new VipNotificationParams(badgeTier, mAppSpecifics.getAppDefinition(), Bundle.EMPTY);
            vipNavigator.navigateToVipNotificationDialog(requireContext(), getParentFragmentManager(), params);
        }
    }

    /**
     * A null list shows nothing. Each warning gets its own dialog tag, so several can be open at
     * once. The acknowledge data goes on the dialog's result intent so onActivityResult can send
     * it to the view model when the user accepts.
     */
    private void showWarningPopup(List<SnsUserWarning> warnings) {
        if (warnings != null) {
            for (SnsUserWarning warning : warnings) {
                UserWarningAcknowledgeData data = new UserWarningAcknowledgeData(
                        warning.getWarningId(),
                        warning.getType(),
                        warning.getSource(),
                        warning.getReferenceId());
                UserWarningDialogFragment.builder()
                        .setTitle(warning.getTitle())
                        .setMessage(warning.getBody())
                        .setPositiveButton(R.string.sns_accept_btn)
                        .setNegativeButton(R.string.sns_learn_more_btn)
                        .setCancelable(false)
                        .show(
                                getChildFragmentManager(),
                                getWarningDialogTag(warning),
                                R.id.sns_request_user_warning)
                        .getResultIntent()
                        .putExtra(EXTRA_USER_WARNING_ACKNOWLEDGE, data);
            }
        }
    }

    /**
     * The extra is removed before checking, so it is consumed even when null or UNKNOWN. Returns
     * true for any other tab even if switchToTab ignores it because the adapter does not show it.
     */
    private boolean navigateToStartingTabIfExists(Intent fromIntentOrArgument) {
        LiveFeedTab startingTab = (LiveFeedTab) fromIntentOrArgument.getSerializableExtra(EXTRA_STARTING_TAB);

        // Prevent repeated execution while going forwards and backwards
        fromIntentOrArgument.removeExtra(EXTRA_STARTING_TAB);

        if (startingTab != null && LiveFeedTab.UNKNOWN != startingTab) {
            switchToTab(startingTab);
            return true;
        }
        return false;
    }

    /**
     * Reads android:background from the theme's action bar style; null when that style has no
     * background.
     */
    @Nullable
    private Drawable resolveActionBarBackground() {
        final TypedValue themeValueRef = new TypedValue();
        getContext().getTheme().resolveAttribute(android.R.attr.actionBarStyle, themeValueRef, true);
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(themeValueRef.resourceId, new int[]{ android.R.attr.background });
        Drawable result = typedArray.getDrawable(0);
        typedArray.recycle();
        return result;
    }

    /**
     * Current status bar color of the window, captured for later restore.
     */
    private int resolveStatusBarColor() {
        return requireActivity().getWindow().getStatusBarColor();
    }

    /**
     * Reads the tab text appearance from the StyledTabLayout style under snsLiveTabLayoutStyle and
     * takes its textColor, or white if none is set. Both TypedArrays are recycled.
     */
    private int resolveTabDeselectedColor() {
        TypedArray typedArray = requireContext().getTheme().obtainStyledAttributes(null, com.selvetor.widget.R.styleable.StyledTabLayout, R.attr.snsLiveTabLayoutStyle, 0);
        int styleId = typedArray.getResourceId(com.selvetor.widget.R.styleable.StyledTabLayout_tabTextAppearance, 0);
        TypedArray textAppearance = requireContext().getTheme().obtainStyledAttributes(styleId, new int[]{android.R.attr.textColor});
        int result = textAppearance.getColor(0, Color.WHITE);
        textAppearance.recycle();
        typedArray.recycle();
        return result;
    }

    /**
     * Same lookup as resolveTabDeselectedColor but through tabSelectedTextAppearance.
     */
    private int resolveTabSelectedColor() {
        TypedArray typedArray = requireContext().getTheme()
                .obtainStyledAttributes(null, com.selvetor.widget.R.styleable.StyledTabLayout, R.attr.snsLiveTabLayoutStyle, 0);
        int styleId = typedArray.getResourceId(com.selvetor.widget.R.styleable.StyledTabLayout_tabSelectedTextAppearance, 0);
        TypedArray textAppearance = requireContext().getTheme().obtainStyledAttributes(styleId, new int[]{android.R.attr.textColor});
        int result = textAppearance.getColor(0, Color.WHITE);
        textAppearance.recycle();
        typedArray.recycle();
        return result;
    }

    /**
     * Hides the tools menu first. A tab missing from the adapter, where getPositionForTab returns
     * -1, is ignored and only logged when debugging. Otherwise the pager moves, the page listener
     * selects the tab, and onTabSelected writes it into the view model.
     */
    private void switchToTab(LiveFeedTab tab) {
        mNavViewModel.triggerOpenToolsDialog(HideToolsMenu.INSTANCE);
        int position = mAdapter.getPositionForTab(tab);
        if (position == -1) {
            // note: the tabs are removed if they are not enabled
            if (mAppSpecifics.isDebugging()) {
                Log.w(TAG, "Tab is not visible in the adapter! ignoring tab=" + tab);
            }
        } else {
            mPager.setCurrentItem(position);
        }
    }

    /**
     * For example warning id 42 gives "UserWarningDialog:42".
     */
    private String getWarningDialogTag(SnsUserWarning warning) {
        return USER_WARNING_DIALOG_TAG + ":" + warning.getWarningId();
    }

    /**
     * The view model is told the new visibility in both cases.
     */
    private void updateLiveBonusButton(boolean show) {
        if (show) {
            mLiveBonusContainer.setVisibility(View.VISIBLE);
            ViewUtils.setVisible(mLiveBonusContainer, true);
        } else {
            mLiveBonusContainer.setVisibility(View.GONE);
        }
        mViewModel.onLiveBonusVisibilityChanged(show);
    }

    /**
     * Only runs when NEXT_DATE is active and the app allows top bar colors to change. On the
     * NEXT_DATE tab, the strip and every tab view get the date color and titles are colored by
     * selection; on any other tab the original strip background returns, tab backgrounds are
     * cleared and titles reset.
     */
    private void updateFeedTabsColors(LiveFeedTab selectedTab) {
        if (mFeatures.isActive(SnsFeature.NEXT_DATE)) {
            if (!mAppSpecifics.canChangeTopBarColors()) {
                return;
            }

            boolean isNextDateTabSelected = selectedTab == LiveFeedTab.NEXT_DATE;
            Drawable tabLayoutContainerBackground = isNextDateTabSelected ? new ColorDrawable(mDateTabColor) : mTabLayoutBackground;
            mTabLayoutContainer.setBackground(tabLayoutContainerBackground);

            Drawable tabItemBackground = isNextDateTabSelected ? new ColorDrawable(mDateTabColor) : null;
            int selectedColor = isNextDateTabSelected ? mDateTabSelectedTextColor : mTabSelectedTextColor;
            int deselectedColor = isNextDateTabSelected ? mDateTabDeselectedTextColor : mTabDeselectedTextColor;
            for (int i = 0; i < mTabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = mTabLayout.getTabAt(i);
                if (tab == null) {
                    continue;
                }
                View tabView = tab.view;
                tabView.setBackground(tabItemBackground);
                CharSequence title = tab.getText();
                if (title != null) {
                    if (isNextDateTabSelected) {
                        int titleColor = tab.isSelected() ? selectedColor : deselectedColor;
                        title = getColoredTextSpannable(title, titleColor);
                        tab.setText(title);
                    } else {
                        // restore the plain adapter title instead of removing the color spans
                        tab.setText(mAdapter.getPageTitle(i));
                    }
                }
            }

            // The bottom border shows only on the NEXT_DATE tab.
            ViewVisibility.setVisible(isNextDateTabSelected, mTabBottomBorder);

            Drawable actionBarBackground = isNextDateTabSelected ? new ColorDrawable(mDateTabColor) : mActionBarBackground;
            int statusBarColor = isNextDateTabSelected ? mDateTabColorDark : mStatusBarColor;
            // 0 clears all system UI visibility flags while NEXT_DATE is selected; the captured
            // default comes back otherwise.
            int systemUiVisibility = isNextDateTabSelected ? 0 : mDefaultSystemUiVisibility;
            int actionBarTitleColor = isNextDateTabSelected ? mDateActionBarTitleColor : 0;
            // Icon tint 0 is used on every tab but NEXT_DATE.
            int searchDrawableColor = selectedTab == LiveFeedTab.NEXT_DATE ? mDateTabSearchIconColor : 0;
            int scheduleDrawableColor = selectedTab == LiveFeedTab.NEXT_DATE ? mDateTabScheduleIconColor : 0;
            int leaderboardDrawableColor = selectedTab == LiveFeedTab.NEXT_DATE ? mDateTabLeaderboardIconColor : 0;
            updateStatusAndActionBarsColors(actionBarBackground, statusBarColor, actionBarTitleColor, systemUiVisibility);
            mFeedMenuView.updateIconColors(searchDrawableColor, scheduleDrawableColor, leaderboardDrawableColor);
        }
    }

    /**
     * Works out the tab from the pager's position instead of taking it as an argument; a position
     * outside the adapter, such as an empty adapter, counts as UNKNOWN and gets the default
     * colors. Used when search closes.
     */
    private void updateStatusAndActionBarsColors() {
        if (mFeatures.isActive(SnsFeature.NEXT_DATE)) {
            if (!mAppSpecifics.canChangeTopBarColors()) {
                return;
            }

            LiveFeedTab selectedTab = LiveFeedTab.UNKNOWN;
            int currentItem = mPager.getCurrentItem();
            if (currentItem >= 0 && currentItem < mAdapter.getCount()) {
                selectedTab = mAdapter.getTab(currentItem);
            }
            Drawable actionBarBackground = selectedTab == LiveFeedTab.NEXT_DATE ? new ColorDrawable(mDateTabColor) : mActionBarBackground;
            int statusBarColor = selectedTab == LiveFeedTab.NEXT_DATE ? mDateTabColorDark : mStatusBarColor;
            int systemUiVisibility = selectedTab == LiveFeedTab.NEXT_DATE ? 0 : mDefaultSystemUiVisibility;
            int actionBarTitleColor = selectedTab == LiveFeedTab.NEXT_DATE ? mDateActionBarTitleColor : 0;
            int searchDrawableColor = selectedTab == LiveFeedTab.NEXT_DATE ? mDateTabSearchIconColor : 0;
            int scheduleDrawableColor = selectedTab == LiveFeedTab.NEXT_DATE ? mDateTabScheduleIconColor : 0;
            int leaderboardDrawableColor = selectedTab == LiveFeedTab.NEXT_DATE ? mDateTabLeaderboardIconColor : 0;
            updateStatusAndActionBarsColors(actionBarBackground, statusBarColor, actionBarTitleColor, systemUiVisibility);
            mFeedMenuView.updateIconColors(searchDrawableColor, scheduleDrawableColor, leaderboardDrawableColor);
        }
    }

    /**
     * Does nothing unless NEXT_DATE is active and top bar colors may change. The status bar is set
     * only when the captured color is not -1; FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for
     * setStatusBarColor to take effect. The action bar title is recolored after a 100 ms delay,
     * with color 0 stripping earlier color spans.
     */
    private void updateStatusAndActionBarsColors(Drawable actionBarBackground, int statusBarColor, int actionBarTitleColor, int systemUiVisibility) {
        if (mFeatures.isActive(SnsFeature.NEXT_DATE)) {
            if (!mAppSpecifics.canChangeTopBarColors()) {
                return;
            }

            if (mStatusBarColor != -1) {
                Window window = requireActivity().getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(statusBarColor);
                window.getDecorView().setSystemUiVisibility(systemUiVisibility);
            }

            // Uses the support action bar of an AppCompatActivity and the platform action bar
            // otherwise; a missing bar is skipped.
            if (getActivity() instanceof AppCompatActivity) {
                androidx.appcompat.app.ActionBar supportActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
                if (supportActionBar != null) {
                    supportActionBar.setBackgroundDrawable(actionBarBackground);
                    if (supportActionBar.getTitle() != null) {
                        postDelayed(() -> supportActionBar.setTitle(getColoredTextSpannable(supportActionBar.getTitle(), actionBarTitleColor)), 100);
                    }

                }
            } else {
                ActionBar actionBar = requireActivity().getActionBar();
                if (actionBar != null) {
                    actionBar.setBackgroundDrawable(actionBarBackground);
                    if (actionBar.getTitle() != null) {
                        postDelayed(() -> actionBar.setTitle(getColoredTextSpannable(actionBar.getTitle(), actionBarTitleColor)), 100);
                    }
                }
            }
        }
    }

    /**
     * Height divided by width; for example 1080x2400 gives 2.22 and qualifies, 1080x1920 gives
     * 1.78 and does not. In landscape the ratio is below 1, so it never qualifies.
     */
    private boolean isPreviewSizeModeLongSupported() {
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        float aspectRatio = (float) displayMetrics.heightPixels / (float) displayMetrics.widthPixels;

        return aspectRatio > PREVIEW_ASPECT_RATIO_SIZE_MODE_MIN_LONG;
    }

    /**
     * Unregisters itself first, so the check runs once per resume. The free space is half the
     * display minus half the go-live FAB width, the side FAB size and the margin. For example 540
     * - 200 - 168 - 48 = 124 px; if that is below the minimum, the fallback corner FAB replaces it
     * and takes over the field.
     */
    @Deprecated
    private void watchForTruncatedFab() {
        mFabGoLiveButton.getViewTreeObserver().removeOnGlobalLayoutListener(mFabGoLiveButtonListener);

        int displayWidth = getResources().getDisplayMetrics().widthPixels;
        int fabWidth = mFabGoLiveButton.getWidth();
        int otherFabSize = getResources().getDimensionPixelSize(R.dimen.sns_fab_size);
        int fabMargin = getResources().getDimensionPixelSize(R.dimen.sns_fab_margin_left_right);
        int minSpaceBetweenFabs = getResources().getDimensionPixelSize(R.dimen.sns_fab_min_space);

        int spaceBetween = displayWidth / 2 - fabWidth / 2 - otherFabSize - fabMargin;
        if (spaceBetween < minSpaceBetweenFabs) {
            if (mAppSpecifics.isDebugging()) {
                Log.i(TAG, "Expanded Go-Live FAB does not fit; falling back to smaller FAB");
            }

            View cornerFab = getView().findViewById(R.id.sns_fab_go_live_fallback);
            cornerFab.setOnClickListener(v -> mNavViewModel.triggerStartBroadcasting());
            cornerFab.setVisibility(View.VISIBLE);
            mFabGoLiveButton.setVisibility(View.GONE);
            // From here on, visibility updates and getFab(1) use the corner FAB.
            mFabGoLiveButton = cornerFab;
        }
    }

    /**
     * The tracked name is the announcement's id, or "feedback" for feedback items. Other
     * announcement types are not tracked. The position is the first equal entry in the list, or -1
     * when none matches.
     */
    private void trackAnnouncementClick(@NonNull List<Announcement> announcements, @NonNull Announcement announcement) {
        String type;
        if (announcement instanceof ShowAnnouncement) {
            type = ((ShowAnnouncement) announcement).getId();
        } else if (announcement instanceof UserAnnouncement) {
            type = ((UserAnnouncement) announcement).getId();
        } else if (announcement instanceof WebLinkAnnouncement) {
            type = ((WebLinkAnnouncement) announcement).getId();
        } else if (announcement instanceof ContestAnnouncement) {
            type = ((ContestAnnouncement) announcement).getId();
        } else if (announcement instanceof FeedbackAnnouncement) {
            type = "feedback";
        } else {
            return;
        }
        int position = announcements.indexOf(announcement);
        Bundle params = BundleHelper.builder()
                .putString("item_name", type)
                .putInt("position", position)
                .build();

        mTracker.track(TrackingEvent.ANNOUNCEMENT_ITEM_CLICK, params);
    }
}
