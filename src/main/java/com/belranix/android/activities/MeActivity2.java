/*
 * Builds and drives the side-drawer "me" menu shown inside a BaseFeatureActivity host: a profile
 * header, an optional rate-us promo header and a list of rows that open other screens. The
 * constructor only configures the list ad manager; onCreate injects dependencies and then builds
 * the list, which fills the row fields that later updates write into. Live data arrives through Rx
 * streams (view-model view data, diamond balance, levels config, photo badge), all held in one
 * CompositeDisposable that onDestroy disposes. Each time the drawer opens, refreshAll re-reads the
 * header, counters and promo state and resumes the ads. Because the row fields only exist after
 * onCreate, no refresh may run before it, and none may run after onDestroy clears the host.
 */
package com.belranix.android.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.belranix.android.activities.browseractivities.BelranixSafety;
import com.belranix.android.activities.editprofile.ProfileEditActivity;
import com.belranix.android.activities.me_activity_feature.MeActivityViewData;
import com.belranix.android.activities.me_activity_feature.MeActivityViewModel;
import com.belranix.android.activities.upsell_carousel.PremiumCarouselActivity;
import com.belranix.android.connector.User;
import com.belranix.android.favorites.FavoritesActivity;
import com.belranix.android.services.UserService;
import com.belranix.android.utils.caches.BaseMessagesCache;
import com.belranix.android.verification.photo.BelranixPhotoVerificationBadge;
import com.selvetor.di.viewmodel.ViewModel;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.GiftsRepository;
import io.wondrous.sns.data.config.LevelsConfig;
import io.wondrous.sns.verification.photo.PhotoVerificationIntroDialogArgs;
import io.wondrous.sns.verification.photo.PhotoVerificationIntroDialogFragment;
import io.wondrous.sns.verification.ui.PhotoVerificationBadgeView;

import javax.inject.Inject;

import belranix.res.R;

import unnamed.CacheHolder;
import io.reactivex.disposables.CompositeDisposable;
import unnamed.NetworkUtils;
import unnamed.PremiumManager;
import unnamed.NotificationIntents;
import unnamed.ActivityClassProvider;
import com.belranix.android.base.BelranixApp;
import unnamed.ProfileHeaderItem;
import unnamed.MeetMeUtils;
import unnamed.AvatarUrlResolver;
import unnamed.BitmapMemoryCache;
import unnamed.Prefs;
import unnamed.AnalyticsMessages;
import unnamed.ContextLifecycle;
import io.reactivex.disposables.Disposable;
import unnamed.ProfileGiftItem;
import unnamed.ListAdsManager;
import unnamed.ImageUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.AppUtils;
import unnamed.DialogHostActivity;
import unnamed.CrashLogger;
import unnamed.RunnableClickListener;
import unnamed.ActivityFeature;
import unnamed.RateUsPopup;
import unnamed.ImageBitmapTask;
import unnamed.ProfileMenuAdapter;
import unnamed.AvatarRequest;
import unnamed.LogoutFeature;
import unnamed.ProfileMenuItem;
import unnamed.StringUtils2;
import unnamed.ProfileAdItem;
import unnamed.AppSettings2;
import io.reactivex.schedulers.Schedulers;
import unnamed.AvatarDrawable;

/**
 * Feature object built directly around its host activity; the host forwards lifecycle callbacks
 * that carry a Context. The object also listens to the drawer and handles taps on the menu list.
 */
public class MeActivity2
    extends DialogHostActivity
    implements DrawerLayout.DrawerListener, ActivityFeature, ContextLifecycle, AdapterView.OnItemClickListener {

  /**
   * Filled by the injection in onCreate. Its getViewData stream drives the points counter, the
   * verify row, the photo badge and the VIP row through applyViewData.
   */
  @ViewModel
  @Inject
  MeActivityViewModel viewModel;

  /**
   * Built on first use by getView and returned on every later call, so every lookup of the menu
   * list finds the same ListView.
   */
  private View rootView;
  /**
   * Created in setupAdapter. Rows appear in the order they are added there, and show/hide changes
   * go through setItemSelected.
   */
  private ProfileMenuAdapter adapter;
  /**
   * The header views below are assigned in createProfileHeader. refreshProfileHeader null-checks
   * the edit button, share button and username, but not the picture views.
   */
  private ImageView profilePicture;
  private ImageView profileBackground;
  private PhotoVerificationBadgeView verificationBadgeView;
  private TextView usernameView;
  private View editProfileButton;
  private View shareProfileButton;

  // List items which were added in the beginning
  private ProfileAdItem chatsItem;
  /**
   * Row fields are kept so that later updates can change a counter or a row's visibility without
   * rebuilding the adapter.
   */
  private ProfileAdItem diamondsItem;
  private ProfileAdItem pointsItem;
  private ProfileMenuItem viewLevelItem;
  private ProfileMenuItem favoritesItem;
  private ProfileMenuItem premiumItem;
  private ProfileMenuItem verifyItem;
  /**
   * Only read by updateLockIcon, which skips it while it is null.
   */
  private ProfileHeaderItem lockItem;
  /**
   * Holds the promo header only while it is in the list. removeRateUsPromo sets it back to null,
   * so the header is removed at most once.
   */
  private View rateUsPromoView;

  @Inject
  SnsAppSpecifics appSpecifics;

  @Inject
  ConfigRepository configRepository;

  @Inject
  GiftsRepository giftsRepository;

  @Inject
  BelranixPhotoVerificationBadge photoBadgeManager;
  /**
   * Every subscription is added here. onDestroy disposes them all together, so no pending load can
   * write into the views afterwards.
   */
  private final CompositeDisposable disposables = new CompositeDisposable();
  /**
   * Tracks the current view-data subscription so that observeViewData can remove it before
   * subscribing again. CompositeDisposable.remove also disposes the removed subscription.
   */
  private Disposable viewDataDisposable;

  /**
   * Thumbnail URL last requested for the header picture. An empty value forces the next
   * loadProfilePicture to request the images again.
   */
  private String pictureUrl = "";
  /**
   * Set to true on the first background request and never reset here, so later picture changes
   * leave the background as it is.
   */
  private boolean backgroundLoaded = false;

  /**
   * Host activity; the lifecycle callbacks also receive a Context of their own. This field is set
   * to null in onDestroy.
   */
  private BaseFeatureActivity context;

  /**
   * Inserts ads into the menu list; it is paused, resumed and destroyed along with the drawer and
   * host.
   */
  private ListAdsManager menuHelper;

  /**
   * Only stores the host and configures ads: the first ad position, interval and maximum count
   * come from AppSettings2, placeholders are off, and auto refresh is off on low-memory devices.
   * No views are touched until onCreate.
   */
  public MeActivity2(BaseFeatureActivity context) {
    this.context = context;

    menuHelper =
        new ListAdsManager().withActivity(context).withFirstPosition(AppSettings2.getInstance().getMeAdFirstPosition()).withInterval(AppSettings2.getInstance().getMeAdInterval()).withMaxAds(AppSettings2.getInstance().getMeAdMaxCount()).withPlaceholders(false).withAutoRefresh(!AppSettings2.getInstance().isLowMemoryDevice());
  }

  @Override
  public void onCreate(Context context, Bundle savedInstanceState) {
    super.onCreate(context, savedInstanceState);
    // Injection has to come before setupListView, because building the list already calls the
    // gifts, config and photo-badge repositories and the view model.
    this.context.getComponent().meActivityFeatureComponent().inject(this);

    setupListView();
  }

  @Override
  public void onStart(Context context) {
  }

  @Override
  public void onResume(Context context) {
  }

  /**
   * The given Context is cast to Activity, so callers must pass an Activity here.
   */
  @Override
  public void onPause(Context context) {
    if (menuHelper != null) {
      menuHelper.onPause((Activity) context);
    }
  }

  @Override
  public void onStop(Context context) {
  }

  /**
   * Tears down in this order: the base class, the ads, the host reference, then every Rx
   * subscription.
   */
  @Override
  public void onDestroy(Context context) {
    super.onDestroy(context);

    if (menuHelper != null) {
      menuHelper.destroy();
    }

    this.context = null;

    // After disposal, any subscription added later to this container is disposed at once instead
    // of running.
    disposables.dispose();
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus, Context context){
  }

  @Override
  public boolean onBackPressed(Context context) {
    // The drawer is closed on every back press; whether the press is consumed is still decided by
    // the base class.
    closeDrawer();
    return super.onBackPressed(context);
  }

  @Override
  public View getView() {
    if (rootView == null) {
      // Inflated with no parent, so the host decides where the root view is attached.
      rootView = context.getLayoutInflater().inflate(com.belranix.android.R.layout.activity_me, null);
    }
    return rootView;
  }

  @Override
  public void onActivityResult(final int requestCode, final int resultCode, final Intent data, Context context) {
    // Only request code 7205 with RESULT_OK opens the main screen. The Settings row
    // starts its activity with 7204, so that result never takes this branch.
    if (requestCode == 7205 && resultCode == Activity.RESULT_OK) {
      // Uses the host field, not the Context passed in, both to build the main-screen intent and
      // to start it.
      Intent intent = AppUtils.getMainIntent(this.context);
      this.context.startActivity(intent);
    }
  }

  /**
   * Refreshes the header and every row, then lets the menu ads load again. It relies on the
   * context field, so it must not run after onDestroy.
   */
  @Override
  public void onDrawerOpened(View drawerView) {
    // The header and counters are refreshed before the ads resume, so the ads restart on an
    // up-to-date list.
    refreshAll();

    if (menuHelper != null) {
      menuHelper.onResume(context);
    }
  }

  @Override
  public void onDrawerSlide(View drawerView, float slideOffset) {
  }

  @Override
  public void onDrawerClosed(View drawerView) {
  }

  @Override
  public void onDrawerStateChanged(int newState) {
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // For a header view added with plain addHeaderView, getItemAtPosition returns null, so a tap
    // on a header only closes the drawer. Any other row object must be a ProfileMenuItem for this
    // cast to succeed.
    ProfileMenuItem item = (ProfileMenuItem) parent.getItemAtPosition(position);
    if (item != null && item.getClickListener() != null) {
      item.getClickListener().onClick(view);
    }
    closeDrawer();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The drawer is closed for every menu selection. Home is then consumed, and any other id goes
    // to the base class.
    closeDrawer();

    switch (item.getItemId()) {
      case android.R.id.home:
        return true;
    }

    return super.onOptionsItemSelected(item);
  }

  /**
   * Creates header and links with data.
   */
  private View createProfileHeader(Context context) {
    // Inflated without a parent because the result is added to the list with addHeaderView.
    View view = LayoutInflater.from(context).inflate(com.belranix.android.R.layout.side_menu_profile, null);

    editProfileButton = view.findViewById(com.belranix.android.R.id.menu_profile_edit);
    editProfileButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // When offline, NetworkUtils shows its own notice and nothing is started; the drawer still
        // closes either way.
        if (NetworkUtils.isOnlineOrNotify(v.getContext())) {
          CacheHolder.getInstance().trackEvent("Main Menu - Edit Profile Clicked");
          Intent intent = new Intent(v.getContext(), ProfileEditActivity.class);
          v.getContext().startActivity(intent);
        }

        closeDrawer();
      }
    });
    shareProfileButton = view.findViewById(com.belranix.android.R.id.menu_profile_share);
    shareProfileButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onHeaderShareClick(v);
        closeDrawer();
      }
    });

    // Edit and share stay hidden until the user is initialized; refreshProfileHeader shows them
    // again once that becomes true.
    if (!UserService.isUserInitialized()) {
      editProfileButton.setVisibility(View.GONE);
      shareProfileButton.setVisibility(View.GONE);
    }

    profilePicture = (ImageView) view.findViewById(com.belranix.android.R.id.menu_profile_picture);
    profileBackground = (ImageView) view.findViewById(com.belranix.android.R.id.menu_profile_background);
    verificationBadgeView = (PhotoVerificationBadgeView) view.findViewById(com.belranix.android.R.id.photoVerificationBadge);
    // Lets a tap on the badge navigate, using the host's fragment manager.
    verificationBadgeView.enableClickNavigation(this.context.getSupportFragmentManager());

    // The picture and the background both open the user's own profile through the same listener.
    View.OnClickListener openProfile = v -> onMyProfileClick(context, v);
    profilePicture.setOnClickListener(openProfile);
    profileBackground.setOnClickListener(openProfile);

    usernameView = (TextView) view.findViewById(com.belranix.android.R.id.menu_username);
    usernameView.setText(UserService.getCurrentUser().getFirstName());

    // Alpha 102 of 255 is 40% opacity, so SRC_ATOP lays a 40% black tint over the background
    // image.
    final int backgroundFilterOpacity = 102;
    int alphaBlack = Color.argb(backgroundFilterOpacity, 0, 0, 0);
    profileBackground.setColorFilter(alphaBlack, PorterDuff.Mode.SRC_ATOP);

    // Reset profile picture
    profilePicture.setImageDrawable(null);
    // Clearing the URL makes refreshProfileHeader request the picture again even when it has not
    // changed.
    pictureUrl = "";
    refreshProfileHeader(context);

    // Starts the asynchronous badge check; the view-data stream can also change this badge later.
    this.loadPhotoBadgeVisibility();

    return view;
  }

  private void onFeedbackClick(Context context, View view) {
    sendFeedbackEmail(context);
  }

  private void onViewLevelClick(Context context, View view) {
    // Opens the viewer-level progress screen, passing "me" to appSpecifics as the source.
    context.startActivity(appSpecifics.getViewerLevelProgressActivityIntent(context, "me"));
  }

  private void onMyProfileClick(Context context, View view) {
    CacheHolder.getInstance().trackEvent("Main Menu - My Profile Clicked");
    // The id comes from the current user and -1 is passed unchanged to AppUtils.openProfile; the
    // drawer is then closed.
    AppUtils.openProfile(context, UserService.getCurrentUser().getId(), -1);
    closeDrawer();
  }

  private void onVipClick(Context context, View view) {
    // openPremiumUpsell always returns true, so this event is recorded on every tap.
    if (openPremiumUpsell(context, null, "main_menu")) {
      CacheHolder.getInstance().trackEvent("Main Menu - Belranix VIP Clicked");
    }
  }

  private void onVerifyClick(View view) {
    // Shows the verification intro dialog on the host's fragment manager, then closes the drawer.
    PhotoVerificationIntroDialogFragment.show(context.getSupportFragmentManager(), new PhotoVerificationIntroDialogArgs(false));
    closeDrawer();
  }

  private void onCashRewardClick(Context context, View view) {
    appSpecifics.navigateToCashReward(context);
  }

  private ProfileGiftItem createPremiumItem(Context context) {
    String title = context.getString(R.string.go_premium);
    String purchaseText = context.getString(R.string.upgrade_common);
    // One listener serves both the row and its upgrade button, so tapping either opens the premium
    // upsell from "main_menu".
    View.OnClickListener clickListener = view -> onVipClick(context, view);

    AppUtils.dpToPx(8.0F);
    final ProfileGiftItem profileGiftItem =
        new ProfileGiftItem(title, com.belranix.android.R.drawable.top_right_premium_icon, null, clickListener, purchaseText, clickListener,
                            R.drawable.generic_button_short_green);
    // Gives the row a fixed view id, which makes the button findable by that id.
    profileGiftItem.setViewId(com.belranix.android.R.id.get_premium_button);

    return profileGiftItem;
  }

  private ProfileMenuItem createVerifyItem(Context context) {
    String title = context.getString(R.string.verify_profile);
    String purchaseText = context.getString(R.string.verify_now);
    // As with the premium row, the row and its "verify now" button share this listener.
    View.OnClickListener clickListener = this::onVerifyClick;

    final ProfileMenuItem verifyItem = new ProfileGiftItem(title,
                                                           com.belranix.android.R.drawable.belranix_sns_photo_verification_badge,
                                                           null,
                                                           clickListener,
                                                           purchaseText,
                                                           clickListener,
                                                           com.belranix.android.R.drawable.belranix_sky_blue_button_rounded);
    verifyItem.setViewId(com.belranix.android.R.id.verify_profile_button);

    return verifyItem;
  }

  private ProfileMenuItem createFavoritesItem(final Context context) {
    String title = context.getString(R.string.favorites);
    View.OnClickListener clickListener = new RunnableClickListener(new Runnable() {
      @Override
      public void run() {
        // Brings an existing favorites screen to the front if there is one, and passes "clear" as
        // false.
        startActivityWithExtras(context,
                                FavoritesActivity.class,
                                true,
                                "Main Menu - Favorites Clicked",
                                new Pair<String, Boolean>("clear", false));
      }
    });

    return new ProfileMenuItem(title, com.belranix.android.R.drawable.android_nav_menu_icon_favorites, null, clickListener);
  }

  private ProfileMenuItem createWhoCheckedItem(final Context context) {
    String title = context.getString(R.string.who_checked_me_out);
    View.OnClickListener clickListener = new RunnableClickListener(new Runnable() {
      @Override
      public void run() {
        CacheHolder.getInstance().trackEvent("Main Menu - WCMO Clicked");

        // The analytics event is sent before the destination is known; the destination may be the
        // WCMO screen or the premium upsell.
        openWhoCheckedMe(context);
      }
    });

    return new ProfileMenuItem(title, com.belranix.android.R.drawable.android_nav_menu_icon_wcmo, null, clickListener);
  }

  private ProfileAdItem createChatsItem(final Context context) {
    String title = context.getString(R.string.chats);
    View.OnClickListener clickListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        CacheHolder.getInstance().trackEvent("Main Menu - Chats Clicked");
        Intent intent = AppUtils.createChatsIntent(context);
        context.startActivity(intent);
      }
    };

    // Counter rows start at "0". updateMessagesBadge, updateDiamondBalance and setUserPoints
    // replace the text later.
    return new ProfileAdItem(title, com.belranix.android.R.drawable.android_nav_menu_icon_chat, clickListener, "0",
                             com.belranix.android.R.drawable.android_nav_chat_counter_container);
  }

  private ProfileAdItem createDiamondsItem(final Context context) {
    String title = context.getString(R.string.view_diamonds);
    // Diamonds open the cash-reward flow that appSpecifics provides.
    View.OnClickListener clickListener = view -> onCashRewardClick(context, view);

    return new ProfileAdItem(title, com.belranix.android.R.drawable.android_nav_menu_icon_diamonds, clickListener, "0",
                             com.belranix.android.R.drawable.generic_diamonds_counter_container);
  }

  private ProfileAdItem createPointsItem(final Context context) {
    String title = context.getString(R.string.get_points);
    View.OnClickListener clickListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The points screen class comes from ActivityClassProvider, not a fixed class, and is
        // opened with "clear" set to false.
        startActivityWithExtras(context,
                                ActivityClassProvider.getPointsActivityClass(),
                                true,
                                "Main Menu - Get Points Clicked",
                                new Pair<String, Boolean>("clear", false));
      }
    };

    return new ProfileAdItem(title, com.belranix.android.R.drawable.android_nav_menu_icon_points, clickListener, "0",
                             com.belranix.android.R.drawable.generic_points_counter_container);
  }

  private ProfileMenuItem createViewLevelItem(final Context context) {
    String title = context.getString(R.string.view_level);
    View.OnClickListener clickListener = view -> onViewLevelClick(context, view);

    return new ProfileMenuItem(title, com.belranix.android.R.drawable.ic_profile_level, null, clickListener);
  }

  private ProfileMenuItem createFindByBelranixIdItem(final Context context) {
    // The title comes from AppUtils.getString, not from the passed Context.
    String title = AppUtils.getString(R.string.find_user_by_belranix_id);
    View.OnClickListener clickListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        startActivityWithExtras(context, FindByBelranixID.class, true, "Main Menu - Find By BelranixID Clicked");
      }
    };

    return new ProfileMenuItem(title, com.belranix.android.R.drawable.android_nav_menu_icon_search, null, clickListener);
  }

  private ProfileMenuItem createSafetyItem(final Context context) {
    String title = context.getString(com.belranix.android.R.string.belranix_safety);
    View.OnClickListener clickListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The intent is built with the shared tracking and reorder-to-front handling; the data URI
        // set next is the page that BelranixSafety receives.
        Intent intent = createActivityIntent(context, BelranixSafety.class, true, "Main Menu - Belranix Safety Clicked");
        intent.setData(Uri.parse("https://www.safety.example/safety-practices"));
        context.startActivity(intent);
      }
    };

    // A null icon id makes this a text-only row, as with the feedback, settings and logout rows.
    return new ProfileMenuItem(title, null, null, clickListener);
  }

  private ProfileMenuItem createFeedbackItem(final Context context) {
    String title = context.getString(R.string.feedback);
    View.OnClickListener clickListener = view -> onFeedbackClick(context, view);

    return new ProfileMenuItem(title, null, null, clickListener);
  }

  private ProfileMenuItem createRateUsItem(final Context context, boolean routeImageToLeft) {
    String title = context.getString(R.string.main_menu_item_rate_us);
    Integer drawable = null;
    // The icon is set only when the caller asks for it; setupAdapter passes false, so the menu row
    // has no icon.
    if (routeImageToLeft) {
      drawable = com.belranix.android.R.drawable.me_menu_rateus;
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        openRateUs(context);
      }
    };

    return new ProfileMenuItem(title, drawable, null, clickListener);
  }

  private View createRateUsPromo(final Context context, ViewGroup parent) {
    rateUsPromoView = LayoutInflater.from(context).inflate(com.belranix.android.R.layout.rate_us_promo, parent, false);

    rateUsPromoView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The flag must be saved before removeRateUsPromo runs. Removal checks
        // shouldShowRateUsPromo, which returns false only once this flag is true.
        Prefs.putBoolean("me_feature", "rate_us_upsell_clicked", true);

        removeRateUsPromo(context);
        openRateUs(context);
      }
    });

    TextView rateUsLabel = (TextView) rateUsPromoView.findViewById(com.belranix.android.R.id.menu_label);
    // The label text is parsed as HTML, so styling markup in the string resource is rendered.
    rateUsLabel.setText(Html.fromHtml(AppUtils.getString(R.string.rate_our_app)));
    return rateUsPromoView;
  }

  /**
   * Static and public, so code outside this class can build the MeetMe row. It needs a
   * BaseBelranixActivity to open the link.
   */
  public static ProfileMenuItem createMeetMeItem(final BaseBelranixActivity context) {
    String title = context.getString(R.string.meet_me_promotion_text);
    Integer drawable = com.belranix.android.R.drawable.mm_circle;
    View.OnClickListener clickListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The promo link from AppSettings2 goes through MeetMeUtils.buildPromoUrl before it is
        // opened.
        String appLink = MeetMeUtils.buildPromoUrl(AppSettings2.getInstance().getMeetMePromoLink());
        AppUtils.openUrl(context, appLink);
      }
    };
    return new ProfileMenuItem(title, drawable, null, clickListener);
  }

  private ProfileMenuItem createSettingsItem(final Context context) {
    String title = context.getString(R.string.settings);
    View.OnClickListener clickListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Started for result with request code 7204. onActivityResult acts only on 7205, so
        // returning from settings changes nothing here.
        startActivityForResultWithExtras((BaseBelranixActivity) context, Settings.class, true, "Main Menu - Settings Clicked", 7204);
      }
    };

    return new ProfileMenuItem(title, null, null, clickListener);
  }

  private ProfileMenuItem createLogoutItem(final BaseFeatureActivity context) {
    String title = context.getString(R.string.logout);
    View.OnClickListener clickListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        CacheHolder.getInstance().trackEvent("Main Menu - Logout Clicked");
        // Logging out only shows the confirmation here; the rest is up to LogoutFeature.
        new LogoutFeature(context).showLogoutConfirmation();
      }
    };

    return new ProfileMenuItem(title, null, null, clickListener);
  }

  private void updateDiamondBalance(Long availableBalance) {
    // Negative balances show as zero: -5 becomes "0", while 1234 becomes "1234".
    diamondsItem.setCounterText(Long.toString(Math.max(availableBalance, 0L)));
  }

  private static void logError(Throwable throwable) {
    CrashLogger.recordException(throwable);
  }

  private void updateLevelsVisibility(LevelsConfig config) {
    // setItemSelected works as the row's show/hide switch, as it does in setVerifyVisible and
    // setVipVisible.
    adapter.setItemSelected(viewLevelItem, config.getEnabledForViewer());
  }

  private void applyViewData(MeActivityViewData viewData) {
    // All four fields are applied before one notifyDataSetChanged, so the list redraws once per
    // view-data value.
    setUserPoints(viewData.getUserPoints());
    setVerifyVisible(viewData.getAllowPhotoVerification());
    setPhotoBadgeVisible(viewData.getShowPhotoVerificationBadge());
    setVipVisible(viewData.getShowVip());
    adapter.notifyDataSetChanged();
  }

  private void openRateUs(Context context) {
    CacheHolder.getInstance().trackEvent("Main Menu - Rate Us Clicked");
    new RateUsPopup().showDialog(context);
  }

  /**
   * Creates Intent from activityClass and calls startActivity with it.
   */
  private final void startActivityWithExtras(Context context, Class activityClass, boolean singleTop, String analyticsEvent,
                                             Pair<String, Boolean>... booleanExtras) {
    context.startActivity(createActivityIntent(context, activityClass, singleTop, analyticsEvent, booleanExtras));
  }

  /**
   * Creates Intent from activityClass and calls startActivityForResult with it.
   */
  private final void startActivityForResultWithExtras(BaseBelranixActivity context, Class activityClass, boolean singleTop, String analyticsEvent,
                                                      int requestCode, Pair<String, Boolean>... booleanExtras) {
    // Goes through the host's startBelranixActivityForResult, so the result comes back through the
    // host.
    context.startBelranixActivityForResult(createActivityIntent(context, activityClass, singleTop, analyticsEvent, booleanExtras), requestCode);
  }

  /**
   * Creates Intent and adds all contained data.
   */
  private final Intent createActivityIntent(Context context, Class activityClass, boolean singleTop, String analyticsEvent,
                                            Pair<String, Boolean>... booleanExtras) {
    // The analytics event is recorded when the intent is built, before anything is started.
    CacheHolder.getInstance().trackEvent(analyticsEvent);
    Intent intent = new Intent(context, activityClass);
    // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing instance of the activity to the front
    // instead of stacking a new one.
    if (singleTop) {
      intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    }
    // The varargs may be empty, in which case no extras are added.
    for (Pair<String, Boolean> pair : booleanExtras) {
      // For a Pair<String, Boolean> this check only filters out null values, so a pair with a null
      // second value is skipped, not stored.
      if (pair.second instanceof Boolean) {
        intent.putExtra(pair.first, pair.second);
      }
    }
    return intent;
  }

  /**
   * productId is null for the VIP row and "wcmo" for the WCMO path; origin tells the carousel
   * where the tap came from. The method always returns true.
   */
  private boolean openPremiumUpsell(Context context, String productId, String origin) {

    AnalyticsMessages.trackClickEvent("userflow.me.interested");
    CacheHolder.getInstance().trackEvent("MeActivity - PremiumUpsell Clicked");

    context.startActivity(PremiumCarouselActivity.getBelranixPremiumIntent(context, productId, origin));
    return true;
  }

  private boolean canShowMeetMePromotion() {
    boolean isMeetMeUpsellTurnedOn = AppSettings2.getInstance().isMeetMePromoEnabled();

    // Needs both the setting and MeetMe to be available.
    return isMeetMeUpsellTurnedOn && MeetMeUtils.isAvailable();
  }

  private boolean isRateUsClicked() {
    // Read from the "me_feature" preference group and false until the promo header is tapped.
    return Prefs.getBoolean("me_feature", "rate_us_upsell_clicked", false);
  }

  private void setBackgroundBlur(Bitmap avatar) {
    // Hands the avatar bitmap to ImageBitmapTask, which works on the background view.
    new ImageBitmapTask(profileBackground).execute(avatar);
  }

  /**
   * Enabled and not yet clicked gives true; enabled and clicked gives false; disabled gives false
   * whatever the flag is.
   */
  private boolean shouldShowRateUsPromo(Context context) {
    boolean promoEnabled = AppSettings2.getInstance().isRateUsUpsellEnabled();
    if (promoEnabled) {
      return !isRateUsClicked();
    }
    return false;
  }

  private void setPhotoBadgeVisible(boolean visible) {
    // GONE rather than INVISIBLE, so a hidden badge takes no space in the header.
    verificationBadgeView.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  private void sendFeedbackEmail(Context context) {
    // The ACTION_SENDTO intent with a mailto URI only matches mail apps, and the chooser lets the
    // user pick one.
    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "feedback@mail.example", null));
    String subject = context.getString(R.string.feedback_subject);
    // The body is filled from the current user id, a platform label, the SDK_INT-based OS version,
    // and the app version name and code.
    String body =
        context.getString(R.string.feedback_body, String.valueOf(UserService.getUserId_2()), context.getString(R.string.feedback_platform),
                          context.getString(R.string.feedback_os_version, String.valueOf(Build.VERSION.SDK_INT)), AppUtils.getAppVersion(),
                          AppUtils.getVersionCode());
    intent.putExtra(Intent.EXTRA_SUBJECT, subject);
    intent.putExtra(Intent.EXTRA_TEXT, body);
    context.startActivity(Intent.createChooser(intent, subject));
  }

  /**
   * Public so that callers outside this class can refresh the chat counter when messages change.
   */
  public void updateMessagesBadge() {
    int unreadMessages = BaseMessagesCache.getInstance().getUnreadCount();
    if (unreadMessages > 0) {
      // Counts are capped in the display: 7 shows "7", 150 shows "99", and 0 hides the counter.
      String text = unreadMessages > 99 ? "99" : Integer.toString(unreadMessages);
      chatsItem.setCounterText(text);
      chatsItem.setCounterVisible(true);
    } else {
      chatsItem.setCounterVisible(false);
    }
  }

  private void loadDiamondBalance() {
    // Without live gifts, the diamonds row is hidden and no balance is requested.
    if (AppSettings2.getInstance().isLiveGiftsEnabled()) {
      diamondsItem.setCounterVisible(true);

      Disposable disposable = giftsRepository
          .getDiamondBalance()
          .firstOrError()
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(this::updateDiamondBalance, MeActivity2::logError);
      disposables.add(disposable);
    } else {
      adapter.setItemSelected(diamondsItem, false);
    }
  }


  /**
   * Each config the repository emits sets the levels row visibility again.
   */
  private void loadLevelsConfig() {

    disposables.add(configRepository
        .getLevelsConfig()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::updateLevelsVisibility, MeActivity2::logError));
  }

  public void refreshProfileHeader(Context context) {
    User user = UserService.getCurrentUser();

    // If the user is initialized, show them an option to update profile
    if (user.getId() != 0) {
      loadProfilePicture(context, user);

      if (UserService.isUserInitialized()) {
        if (editProfileButton != null) {
          editProfileButton.setVisibility(View.VISIBLE);
        }
        if (shareProfileButton != null) {
          shareProfileButton.setVisibility(View.VISIBLE);
        }
        if (usernameView != null) {
          usernameView.setText(user.getFirstName());
        }
      }
    } else {
      profilePicture.setImageDrawable(new AvatarDrawable(ImageUtils.decodeResource(context.getResources(),
                                                                                   com.flurv.android.R.drawable.default_unknown_tn)));
      // Clears any background drawable, so no image from another user stays visible.
      profileBackground.setBackgroundDrawable(null);

      UserService.refreshCurrentUser(context);
    }
  }

  private void loadProfilePicture(Context context, User user) {
    // When the user record has no picture yet, the picture held in BelranixApp.currentPicture
    // is copied in and tagged with this user's id.
    if (BelranixApp.currentPicture != null && !user.hasProfilePic()) {
      user.setPictureUrl(BelranixApp.currentPicture.getImageUrl());
      BelranixApp.currentPicture.setUserId(user.getId());
    }
    // Three cases. If a picture URL exists, it is used. If there are no pictures at all, a default
    // avatar goes to the background and the method returns early. Otherwise the first picture
    // becomes the URL.
    if (user.hasProfilePic()) {
      // nothing to do
    } else if (user.getProfilePictures() == null || user.getProfilePictures().size() <= 0) {
      // Try to get an Avatar
      Bitmap avatar = AvatarUrlResolver.getDefaultAvatar(user);

      // Returns before pictureUrl changes, so a later call with a real picture still triggers a
      // load.
      setBackgroundBlur(avatar);
      return;
    } else {
      // set the user's main picture
      user.setPictureUrl(user.getProfilePictures().get(0).getImageUrl());
    }

    // The thumbnail URL is the picture URL with "_tn80.jpg" appended; for example "p" becomes
    // "p_tn80.jpg".
    String url50 = user.getPictureUrl() + "_tn80.jpg";
    // Reloads only when the thumbnail URL differs from the one last requested, so repeated
    // refreshes with the same picture do no work.
    if (StringUtils2.isNullOrEmpty(pictureUrl) || !pictureUrl.equals(url50)) {
      pictureUrl = url50;
      // A placeholder is shown at once, while BitmapMemoryCache loads the circular thumbnail into
      // the same view.
      profilePicture.setImageDrawable(new AvatarDrawable(ImageUtils.decodeResource(context.getResources(),
                                                                                   com.flurv.android.R.drawable.default_unknown_tn)));
      BitmapMemoryCache.getInstance().load(new AvatarRequest(profilePicture, url50).setCircular(true));

      // only change the background if it hasn't been loaded
      if (!backgroundLoaded) {
        backgroundLoaded = true;
        BitmapMemoryCache.getInstance().load(new AvatarRequest(profileBackground, url50).setBlurred(true));
      }
    }
  }

  private void loadPhotoBadgeVisibility() {
    // The "meMenu" result from the badge manager and the view-data flag both call
    // setPhotoBadgeVisible, so whichever arrives last decides.
    disposables.add(photoBadgeManager
        .shouldShowPhotoBadgeForSelf("meMenu")
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::setPhotoBadgeVisible, MeActivity2::logError));
  }

  private void setUserPoints(String points) {
    // The points string is shown as given, and the counter is made visible.
    pointsItem.setCounterText(points);
    pointsItem.setCounterVisible(true);
  }

  /**
   * Updates lock icon for all VIP only features
   */
  private void updateLockIcon() {
    if (lockItem != null) {
      // With VIP bought the lock icon is removed (null); otherwise the small grey lock is shown.
      lockItem.setIcon(PremiumManager.isVipBought() ? null : com.belranix.android.R.drawable.generic_lock_icon_small_grey);
    }
  }

  private void observeViewData() {
    // Every call replaces the earlier subscription, so only one view-data subscription is active
    // at a time, even though setup calls this more than once.
    if (viewDataDisposable != null) {
      disposables.remove(viewDataDisposable);
    }
    // Only observeOn is set, so the thread that produces view data is left to the view model;
    // results are applied on the main thread.
    viewDataDisposable = viewModel.getViewData().observeOn(AndroidSchedulers.mainThread()).subscribe(this::applyViewData, MeActivity2::logError);
    disposables.add(viewDataDisposable);
  }

  public void closeDrawer() {

    // Acts only when the host has a drawer layout and its left drawer is open.
    if (context.mDrawerLayout != null && context.mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
      context.mDrawerLayout.closeDrawer(Gravity.LEFT);
    }
  }

  /**
   * Loads all data and refreshes it
   */
  public void refreshAll() {
    // The promo is removed after the header and counters are refreshed, and one
    // notifyDataSetChanged at the end redraws the rows.
    observeViewData();
    refreshProfileHeader(context);
    loadDiamondBalance();
    updateMessagesBadge();
    updateLockIcon();
    removeRateUsPromo(context);

    adapter.notifyDataSetChanged();
  }

  private void setupListView() {

    // The list is looked up in the view from getView, which is inflated the first time here if
    // needed.
    ListView listView = (ListView) getView().findViewById(com.belranix.android.R.id.main_menu_listview);

    // Both headers are added before setAdapter, which older ListView versions require. The promo
    // is added first so it sits above the profile header.
    if (shouldShowRateUsPromo(context)) {
      listView.addHeaderView(createRateUsPromo(context, listView));
    }

    listView.addHeaderView(createProfileHeader(context));

    listView.setAdapter(adapter);

    listView.setOnItemClickListener(this);

    // Creates the adapter and fills the row fields; everything that writes to rows depends on this
    // step.
    setupAdapter(context, listView);

    listView.setDividerHeight(0);

    observeViewData();
  }

  private void removeRateUsPromo(Context context) {
    // Removes the promo only while it is in the list and no longer wanted, as when it has been
    // tapped or the setting is off.
    if (rateUsPromoView != null && !shouldShowRateUsPromo(context)) {
      ListView listView = (ListView) getView().findViewById(com.belranix.android.R.id.main_menu_listview);
      listView.removeHeaderView(rateUsPromoView);
      rateUsPromoView = null;
    }
  }

  /**
   * Creates the adapter and adds the menu items.
   */
  private void setupAdapter(Context context, ListView listView) {
    // Built before anything else so that updateMessagesBadge at the end of setup has a row to
    // update.
    chatsItem = createChatsItem(context);

    adapter = new ProfileMenuAdapter(context);
    if (menuHelper != null) {
      // The ad manager is attached to the list and adapter before any rows are added.
      menuHelper.attach(listView, adapter);
    }

    // Users with any premium get no premium row, and premiumItem stays null.
    if (!PremiumManager.hasAnyPremium()) {
      premiumItem = createPremiumItem(context);
      adapter.addItem(premiumItem);
    }

    // Built with the host field rather than the parameter, since the intro dialog needs the host's
    // fragment manager.
    verifyItem = createVerifyItem(this.context);
    adapter.addItem(verifyItem);
    adapter.setItemSelected(verifyItem, false); // by default it's off

    adapter.addItem(createWhoCheckedItem(context));
    favoritesItem = createFavoritesItem(context);
    adapter.addItem(favoritesItem);
    diamondsItem = createDiamondsItem(context);
    adapter.addItem(diamondsItem);
    pointsItem = createPointsItem(context);
    adapter.addItem(pointsItem);

    viewLevelItem = createViewLevelItem(context);
    adapter.addItem(viewLevelItem);
    // Shown once the levels config is loaded
    adapter.setItemSelected(viewLevelItem, false);

    adapter.addItem(createFindByBelranixIdItem(context));
    // A ProfileHeaderItem with empty text, placed between the feature rows and the support rows
    // below it.
    adapter.addItem(new ProfileHeaderItem("", true));
    adapter.addItem(createSafetyItem(context));
    adapter.addItem(createRateUsItem(context, false));
    adapter.addItem(createFeedbackItem(context));
    adapter.addItem(createSettingsItem(context));
    // The hosting context must be a BaseFeatureActivity here. The MeetMe and settings rows also
    // cast it to BaseBelranixActivity.
    adapter.addItem(createLogoutItem((BaseFeatureActivity) context));

    // The MeetMe row is appended last, and only when both the setting and MeetMe availability
    // allow it.
    if (canShowMeetMePromotion()) {
      adapter.addItem(createMeetMeItem((BaseBelranixActivity) context));
    }

    // The first loads run only after all rows exist, because their callbacks write into the row
    // fields.
    loadDiamondBalance();
    observeViewData();
    updateMessagesBadge();
    loadLevelsConfig();
  }

  /**
   * Opens profile editing with photo upload.
   */
  private void onHeaderShareClick(View v) {
    // When offline, nothing is started; the caller still closes the drawer.
    if (NetworkUtils.isOnlineOrNotify(v.getContext())) {
      CacheHolder.getInstance().trackEvent("MeActivity - Header Share Clicked");
      Intent intent = new Intent(v.getContext(), ProfileEditActivity.class);
      intent.putExtra("photo_upload", true);
      v.getContext().startActivity(intent);
    }
  }

  private void setVerifyVisible(boolean visible) {
    adapter.setItemSelected(verifyItem, visible);
  }

  private void openWhoCheckedMe(Context context) {
    // The target activity comes from NotificationIntents; its component class decides which branch
    // runs below.
    final Intent intent = NotificationIntents.createIntent(context, true);
    intent.putExtra("opened_from", "main_menu");
    // NotificationIntents.createIntent may point at the premium carousel. In that case the upsell opens with
    // product "wcmo" instead, and the "opened_from" extra is not passed on.
    if (intent.getComponent().getClassName().equals(PremiumCarouselActivity.class.getName())) {
            openPremiumUpsell(context, "wcmo", "menu_wcmo");
    } else {
      context.startActivity(intent);
    }
  }

  private void setVipVisible(boolean visible) {
    // Passes premiumItem as it is, which is null when the premium row was never created.
    adapter.setItemSelected(premiumItem, visible);
  }
}
