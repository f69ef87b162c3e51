/*
 * Sets up the app's singletons, dependency injection, ads, billing and the Sns component in
 * onCreate. It also keeps process-wide static state that other code reads and sets through static
 * methods: the login flag, feature plans, a preferred activity context and billing flags. onCreate
 * stores this instance in AppContextHolder before anything else, so getInstance and getAppContext
 * work only after that step, and injection runs next so the injected fields are set before later
 * steps use them. Login changes go through setLoggedIn, which notifies the login subject and
 * registers or unregisters the video-call overlay callbacks, while clearUserData wipes caches and
 * stores. Feature plans live in memory and are mirrored to a private file with Java serialization.
 */
package com.belranix.android.base;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebSettings;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDexApplication;

import com.flurv.android.R;
import com.belranix.android.BaseConstants;
import com.belranix.android.account.BelranixUserLoginSubject;
import com.belranix.android.activities.GenericActivity;
import com.belranix.android.activities.MeetPeople;
import com.belranix.android.activities.ShareBelranixID;
import com.belranix.android.activities.Belranix;
import com.belranix.android.activityfeatures.profile.ProfileFeatures;
import com.belranix.android.activityfeatures.ActivityFeatures;
import com.belranix.android.activityfeatures.adwhirl.AdMediatorBuilder;
import com.belranix.android.activityfeatures.adwhirl.BelranixAdsManager;
import com.belranix.android.activityfeatures.chat.ChatSession;
import com.belranix.android.billing.GoogleCheckoutObserver;
import com.belranix.android.billing.util.IabHelper;
import com.belranix.android.billing.util.IabResult;
import com.belranix.android.connector.Constants;
import com.belranix.android.connector.FeaturePlan;
import com.belranix.android.connector.Picture;
import com.belranix.android.connector.User;
import com.belranix.android.connector.jsoncalls.JsonCalls;
import com.belranix.android.connector.notifications.base.ILiveNotification;
import com.belranix.android.dependencies.DependencyRegistry;
import com.belranix.android.di.BelranixDi;
import com.belranix.android.services.UserService;
import com.belranix.android.utils.DeviceIds;
import com.belranix.android.utils.BelranixInstallReferrerManager;
import com.belranix.android.utils.adadapters.ActivityWrapperProvider;
import com.belranix.android.utils.adadapters.AdsActivityWrapperLifecycleCallbacks;
import com.belranix.android.utils.adtofavsprompts.AdToFavsPrompts;
import com.belranix.android.utils.caches.BaseMessagesCache;
import com.belranix.android.utils.caches.CacheCleaner;
import com.belranix.android.utils.caches.UsersCache;
import com.belranix.android.utils.datamessages.DataMessageLogger;
import com.belranix.android.utils.ImageLoader;
import com.belranix.android.utils.login.LoginManager;
import com.belranix.android.utils.trackers.AdjustTrackerWrapper;
import com.belranix.android.utils.watchers.manager.AppForegroundStateManager;
import com.belranix.android.utils.wrappers.AnalyticsWrapper;
import com.belranix.android.utils.wrappers.CrashReporter;
import com.belranix.android.utils.wrappers.PerimeterXWrapper;
import com.belranix.android.widgets.chatrequests.ChatRequestsManager;
import com.lantabex.ads.AdLogger;
import com.lantabex.ads.TmgAds;
import com.lantabex.ads.activity.AdsActivityWrapper;
import com.lantabex.ads.analytics.StatsCollector;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.SnsLive;
import io.wondrous.sns.api.tmg.di.AppBrand;
import io.wondrous.sns.overlays.OverlayCompositeConfig;
import io.wondrous.sns.overlays.OverlayConfig;
import io.wondrous.sns.overlays.OverlayServiceActivityCallbacks;
import io.wondrous.sns.overlays.videocall.VideoCallOverlayService;
import io.wondrous.sns.profile.modular.SnsProfileComponent;
import io.wondrous.sns.profile.modular.di.SnsProfileComponentProvider;
import io.wondrous.sns.rewards.adjoe.AdJoeRewardProvider;
import io.wondrous.sns.services.SnsServiceLocator;
import io.wondrous.sns.verification.VerificationUiComponent;
import io.wondrous.sns.verification.VerificationUiComponentProvider;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import sns.payments.google.recharge.work.RecoverPurchasesWorker;

import unnamed.AdsLifecycleRouter;
import unnamed.AppContextHolder;
import unnamed.AppEventTracker;
import unnamed.AppInitializer;
import unnamed.AppServiceProvider;
import unnamed.AppSettings;
import unnamed.BitmapLoader;
import unnamed.Checks;
import unnamed.ConnectivityMonitor;
import unnamed.ContextCache;
import unnamed.DebugLogger;
import io.reactivex.plugins.RxJavaPlugins;
import unnamed.IoUtils;
import unnamed.JsonCallFactory;
import unnamed.LaunchTracker;
import unnamed.LocalFilesCleaner;
import unnamed.MediaCache;
import unnamed.MemoryWatcher;
import unnamed.MessageQueueStore;
import unnamed.OpenIdProvider;
import unnamed.PendingNotificationsStore;
import unnamed.Preferences;
import unnamed.ProfileCache;
import unnamed.RecentActivityStore;
import unnamed.SdkInitializer;
import unnamed.ServiceProviders;
import unnamed.SessionDataStore;
import unnamed.StartupTasks;
import unnamed.UserStateStore;

/**
 * Besides being the Application, this object receives the billing setup result and serves as the
 * provider of SnsLive, BelranixDi, the Sns service locator, the Android injector, verification UI,
 * the profile component and the WorkManager configuration.
 */
public class BelranixApp extends MultiDexApplication implements IabHelper.OnIabSetupFinishedListener,
	SnsLive.Provider, BelranixDi.Provider, SnsServiceLocator.Provider, HasAndroidInjector,
	VerificationUiComponentProvider, SnsProfileComponentProvider, androidx.work.Configuration.Provider {

	public static final String TAG = BelranixApp.class.getSimpleName();
	public static Picture currentPicture = null;
	public static Bitmap defaultMaleBitmap;
	public static Bitmap defaultFemaleBitmap;
	public static Bitmap defaultUnknownBitmap;
	/**
	 * Null means not loaded yet: getFeaturePlans loads it from the file on demand, and
	 * clearUserData sets it back to null.
	 */
	private static List<FeaturePlan> featurePlans;
	private static ILiveNotification liveNotification;
	/**
	 * Chosen by setStaticContext, which keeps a current one and prefers a MeetPeople activity.
	 */
	private static Context staticContext = null;
	/**
	 * Set by onIabSetupFinished; checkPendingPurchases does nothing until it is true.
	 */
	public static boolean iabSetupSuccess = false;
	/**
	 * Stops a second purchase check from starting while one runs; in this class it is cleared only
	 * by onAllPurchasesConsumed.
	 */
	public static boolean purchaseCheckInProgress = false;
	private static boolean loggedIn = false;
	private static boolean sessionFlag;

	private static boolean appActive = true;
	private static boolean adsEnabled = true;

	/**
	 * Used as a pair by scheduleCloseTask and cancelCloseTask to log a close only after the app
	 * stays away for 20 seconds.
	 */
	private static Timer closeTimer;
	private static TimerTask pendingCloseTask;

	@Deprecated
	public static IabHelper iabHelper;

	/**
	 * These injected fields stay null until onCreate calls inject, so nothing may use them before
	 * that step.
	 */
	@Inject DispatchingAndroidInjector<Object> injector;
	@Inject SnsAppSpecifics snsAppSpecifics;
	@Inject StatsCollector statsCollector;
	@Inject BelranixUserLoginSubject userLoginSubject;

	@Inject BelranixAdsManager adsManager;
	@Inject AdMediatorBuilder adMediatorBuilder;
	/**
	 * Built once by startOverlayService and kept after unregistering, so a later login reuses the
	 * same callbacks object.
	 */
	private OverlayServiceActivityCallbacks overlayCallbacks;
	/**
	 * Stops startOverlayService from registering the overlay callbacks twice;
	 * unregisterOverlayCallbacks clears it.
	 */
	private boolean overlayRegistered;
	private SnsComponent snsComponent;
	private BelranixDi belranixDi;

	/**
	 * Receives every callback that AdsLifecycleRouter.isAdCallback accepts, through the overridden
	 * register and unregister methods below.
	 */
	private AdsLifecycleRouter adsLifecycleRouter;

	public static void restartApp(Activity context, Intent intent) {
		DebugLogger.info("skoutlogin", "restarting the app!!!");
		// CLEAR_TASK together with NEW_TASK drops the whole back stack, so the target activity
		// starts as the root of a fresh task; the caller is then finished.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(intent);
		context.finish();
	}

	/**
	 * Writes each plan as its own object in sequence, with no count or end marker; openFileOutput
	 * replaces any earlier file. loadFeaturePlans reads the objects back until the stream ends.
	 */
	private static void saveFeaturePlans() {
		FileOutputStream fOut = null;
		try {
			fOut = BelranixApp.getInstance().openFileOutput("feature_plans", MODE_PRIVATE);
			ObjectOutput out = new ObjectOutputStream(fOut);
			for (FeaturePlan plan : BelranixApp.featurePlans) {
				out.writeObject(plan);
			}
		} catch (java.io.IOException e) {
			e.printStackTrace();
		} finally {
			IoUtils.closeQuietly(fOut);
		}
	}

	public static void setSessionFlag(boolean sessionFlag) {
		BelranixApp.sessionFlag = sessionFlag;
	}

	public static void resetSessionFlag(boolean sessionFlag) {
	}

	/**
	 * Reuses the existing list, replaces its contents with f and then persists it; f must not be
	 * null, or addAll throws.
	 */
	public static void setFeaturePlans(List<FeaturePlan> f) {
		if (featurePlans == null) {
			featurePlans = new ArrayList<FeaturePlan>();
		}
		featurePlans.clear();
		featurePlans.addAll(f);
		saveFeaturePlans();
	}

	public static void setLiveNotification(ILiveNotification notification) {
		BelranixApp.liveNotification = notification;
	}

	/**
	 * Needs getInstance, so it may only run after onCreate. Logging in notifies the subject with
	 * the current user id and starts the overlay; logging out notifies the subject and removes the
	 * overlay callbacks.
	 */
	public static void setLoggedIn(boolean f) {
		loggedIn = f;
		if (f) {
			getInstance().userLoginSubject.onLogin(UserService.getUserId());
			getInstance().startOverlayService();
		} else {
			getInstance().userLoginSubject.onLogout();
			getInstance().unregisterOverlayCallbacks();
		}
	}

	public static void setAdsEnabled(boolean adsEnabled) {
		BelranixApp.adsEnabled = adsEnabled;
	}

	public static boolean isAppActive() {
		return appActive;
	}

	public static boolean isAdsEnabled() {
		return adsEnabled;
	}

	/**
	 * Runs onCloseTimeout on the timer thread after 20 * 1000 = 20000 ms, creating the timer if
	 * none exists yet.
	 */
	public static void scheduleCloseTask() {
		pendingCloseTask = new TimerTask() {
			@Override
			public void run() {
				onCloseTimeout();
			}
		};
		if (closeTimer == null)
			closeTimer = new Timer();
		closeTimer.schedule(pendingCloseTask, 20 * 1000);
	}

	/**
	 * TimerTask.cancel returns false if the task already ran or was cancelled. Example: cancelled
	 * 5 s after scheduling gives true and nothing is logged, while 25 s after scheduling the close
	 * already fired, so this logs an open. With no task ever scheduled it also logs an open.
	 */
	public static void cancelCloseTask() {
		if (pendingCloseTask == null || !pendingCloseTask.cancel())
			logOpen();
	}

	/**
	 * Compares the saved version code with the built-in 2050 and always stores 2050 afterwards.
	 * Example: no saved value gives -2, which is handled as a new install; a saved 1000 calls
	 * onAppUpdated(1000, 2050); a saved 2050 does nothing.
	 */
	private void checkVersionUpgrade() {
		int lastSavedVersionCode, currentVersionCode;
		final SharedPreferences prefs = getApplicationContext().getSharedPreferences(Constants.PACKAGE_NAME, Context.MODE_PRIVATE);

		// -2 marks a fresh install
		lastSavedVersionCode = prefs.getInt("versionCode", -2);
		currentVersionCode = 2050;

		if (lastSavedVersionCode == -2) {
			onNewInstall();
		} else {
			if (lastSavedVersionCode < currentVersionCode) {
				onAppUpdated(lastSavedVersionCode, currentVersionCode);
			}
		}
		prefs.edit().putInt("versionCode", 2050).apply();
	}

	private void unregisterOverlayCallbacks() {
		if (overlayCallbacks != null) {
			unregisterActivityLifecycleCallbacks(overlayCallbacks);
		}
		overlayRegistered = false;
	}

	/**
	 * Example: if the held context is an active non-MeetPeople activity and a MeetPeople one
	 * arrives, it is replaced; if the held one is an active MeetPeople, any other context is
	 * ignored; an invalid held context is always replaced.
	 */
	public static void setStaticContext(Context context) {
		// keep a valid context, but prefer a MeetPeople activity over any other one
		if ((staticContext == null || !isStaticContextValid()) ||
				(!(staticContext instanceof MeetPeople) && context instanceof MeetPeople)) {
			staticContext = context;
		}
	}

	static void onCloseTimeout() {
		logClose();
	}

	public static void checkPendingPurchases() {
		// Both guards must pass: billing setup succeeded and no check is running; the recovery
		// worker is then scheduled on every such call, before the interval test.
		if (!purchaseCheckInProgress && iabSetupSuccess) {
			RecoverPurchasesWorker.schedule(BelranixApp.getInstance());

			SharedPreferences pref = BelranixApp.getInstance().getSharedPreferences("BILLING_PREFS", MODE_PRIVATE);
			long lastSync = pref.getLong("last_purchase_check_time", 0);
			if (Constants.DEBUG_TEST_BILLING)
				lastSync = 0; // for debug: just purge always

			// frequency control
			long now = System.currentTimeMillis();
			// Example: with an interval of 3600 s and a last check 1800 s ago, 1800 < 3600 and
			// nothing more happens. With the debug flag, lastSync is 0, so the difference is the
			// whole epoch time and always passes.
			if ((now - lastSync) / 1000 >= AppSettings.getUserSettings().getConfig().getPurchaseCheckIntervalSeconds()) {
				// The timestamp is saved before consuming starts, so a check that fails still
				// counts toward the interval.
				pref.edit().putLong("last_purchase_check_time", now).apply();
				// begin sync
				purchaseCheckInProgress = true;
				new GoogleCheckoutObserver(BelranixApp.getInstance(), iabHelper, new GoogleCheckoutObserver.GoogleCheckoutListener() {
					@Override
					public void onAllPurchasesConsumed() {
						purchaseCheckInProgress = false;
					}

					@Override
					public void onPurchaseFinished() {
					}

					@Override
					public void onPurchaseFailed() {
					}
				}).consumeAllPurchases(true);
			}
		}
	}

	/**
	 * Resets caches, stores, flags and saved files on sign-out; the Sns component is disposed and
	 * the logout is reported only after the data is gone.
	 */
	public static void clearUserData() {
		UsersCache.get().clearCache();
		BaseMessagesCache.getInstance().clear();

		setAdsEnabled(true);
		AdToFavsPrompts.reset();

		ChatSession.reset();
		MediaCache.getInstance().clearCache();
		ProfileCache.getInstance().clearCache();

		ChatSession.clear();
		AppSettings.getUserSettings().setPendingRefresh(false);
		AppSettings.getUserSettings().setPendingSync(false);

		CacheCleaner.clearAll(true);
		ActivityFeatures.reset();

		ContextCache.get(getAppContext()).clear();
		UserStateStore.reset();
		RecentActivityStore.clear();
		MessageQueueStore.getInstance().clear();
		PendingNotificationsStore.getInstance().clear();

		currentPicture = null;
		featurePlans = null;
		// Removes the persisted copy too, so the next getFeaturePlans finds no file and returns an
		// empty list.
		getInstance().deleteFile("feature_plans");
		ShareBelranixID.clearSavedData(getAppContext());
		SessionDataStore.clear();
		LocalFilesCleaner.clear(getAppContext());
		ChatRequestsManager.getInstance().clear();

		Preferences.putBoolean("gdpr_tos_accepted", false);

		// dispose the Sns component instance
		getInstance().getSnsComponent().dispose();

		getInstance().userLoginSubject.onLogout();
	}

	public static void clearUsersCache() {
		UsersCache.get().clearCache();
	}

	public static BelranixApp getInstance() {
		// Only valid after onCreate has stored this instance; in the AdJoe process onCreate
		// returns before that.
		return (BelranixApp)AppContextHolder.get();
	}

	public static Context getAppContext() {
		return getInstance().getApplicationContext();
	}

	/**
	 * Loads lazily and returns the shared list itself, not a copy.
	 */
	public static List<FeaturePlan> getFeaturePlans() {
		if (featurePlans == null) {
			loadFeaturePlans();
		}
		return featurePlans;
	}

	public static ILiveNotification getLiveNotification() {
		return liveNotification;
	}

	@Deprecated
	public static User getUser2(long uid) {
		return UsersCache.get().getUser(uid);
	}

	public static boolean isSessionFlag() {
		return sessionFlag;
	}

	public static boolean isLoggedIn() {
		return loggedIn;
	}

	/**
	 * Only a GenericActivity that is not finishing and reports itself active counts; any other
	 * Context is never valid, so setStaticContext replaces it on the next call.
	 */
	private static boolean isStaticContextValid() {
		if (Constants.DEBUG_LOG && staticContext instanceof GenericActivity)
			DebugLogger.debug("skoutadbanner", "-------- isStaticContextValid, " + staticContext.getClass().getCanonicalName()
							+ ", isFinishing: " + ((Activity) staticContext).isFinishing() + ", isActive: "
							+ ((GenericActivity) staticContext).isActive());
		return staticContext != null && staticContext instanceof GenericActivity && !((Activity) staticContext).isFinishing()
				&& (((GenericActivity) staticContext).isActive());
	}

	/**
	 * Installed as the RxJava global error handler in onCreate; failures while reporting are
	 * swallowed so the handler itself does not throw.
	 */
	private static void reportException(Throwable throwable) throws Exception {
		// report exceptions that could not be delivered elsewhere
		try {
			CrashReporter.logException(throwable);
		} catch (Exception e) {
			// ignore failures while reporting
		}
	}

	public static void markAppInactive() {
		appActive = false;
	}

	private static void logClose() {
		DebugLogger.debug("belranix", "BelranixApp.onClose");
		DebugLogger.debug("skoutimagetaking", "BelranixApp.onClose");
	}

	private void onNewInstall() {
		DebugLogger.debug(TAG, "onNewInstall...");
		AppEventTracker.getInstance().onInstall();
		BelranixInstallReferrerManager installReferrerManager = BelranixInstallReferrerManager.INSTANCE;
		// The referrer is fetched only while the install event has not been sent, so a repeated
		// new-install path does not send it twice.
		if (!installReferrerManager.hasSentInstalledEvent()) {
			installReferrerManager.fetchInstallReferrer(getApplicationContext());
		}
	}

	private static void logOpen() {
		DebugLogger.debug("belranix", "BelranixApp.onOpen");
		DataMessageLogger.onAppOpen();
	}

	private void onAppUpdated(int lastSavedVersionCode, int currentVersionCode) {
		DebugLogger.info("skoutpush", "app updated: " + lastSavedVersionCode + " " + currentVersionCode);
		// Each block runs when the old version is below its threshold. Example: upgrading from 400
		// runs both blocks, from 1000 only the FCM re-registration, and from 1035 neither.
		if (lastSavedVersionCode < 435) {
			this.getSharedPreferences("SideMenuPrefs", MODE_PRIVATE).edit().putBoolean(" menu_educate_valid_version", true)
																		.apply();
		}

		if (lastSavedVersionCode < 1035) {
			DependencyRegistry.getInstance().getFcmManager().setNeedNewRegistration(true);
			DependencyRegistry.getInstance().getFcmManager().init2();
		}

	}

	private static void loadFeaturePlans() {
		// A fresh list replaces the old one before reading, so a failure partway leaves the plans
		// read so far; a missing file leaves it empty.
		featurePlans = new ArrayList<FeaturePlan>();
		try (FileInputStream fIn = BelranixApp.getInstance().openFileInput("feature_plans");
				ObjectInput in = new ObjectInputStream(fIn)) {
			// The loop ends when readObject returns null or throws at the end of the stream; that
			// end is caught by the IOException branch.
			while (true) {
				FeaturePlan object = (FeaturePlan) in.readObject();
				if (object == null)
					break;
				else {
					featurePlans.add(object);
				}
			}
		} catch (FileNotFoundException e) {
			// ignore if just file not found
		} catch (ClassNotFoundException | IOException | IllegalStateException e) {
			e.printStackTrace();
		}
	}

	@AppBrand
	public String getBrand() {
		return "flurv";
	}

	private void startOverlayService() {
		// Initialises the Sns component, builds the overlay callbacks once from the answer-overlay
		// config, and registers them.
		if (!overlayRegistered) {
			getSnsComponent().init();
			if (overlayCallbacks == null) {
				OverlayConfig config = snsAppSpecifics.videoCallAnswerOverlayConfig();
				VideoCallOverlayService service = new VideoCallOverlayService(new OverlayCompositeConfig(config));
				overlayCallbacks = new OverlayServiceActivityCallbacks(service);
			}
			registerActivityLifecycleCallbacks(overlayCallbacks);
			overlayRegistered = true;
		}
	}

	public static void markAppActive() {
		appActive = true;
	}

	public static void restartWithBelranix(Activity activity) {
		Intent intent = new Intent(activity, Belranix.class);
		restartApp(activity, intent);

	}

	/**
	 * Created at most once under a lock on this, with the check repeated inside the lock so two
	 * threads cannot both create one; init() runs before the field is set.
	 */
	public SnsComponent getSnsComponent() {
		if (this.snsComponent == null) {
			synchronized (this) {
				if (this.snsComponent == null) {
					CrashReporter.log("Creating Sns instance; thread=" + Thread.currentThread());
					this.snsComponent = new SnsComponent(this).init();
				}
			}
		}
		return Checks.requireNonNull(this.snsComponent);
	}

	@Override
	public AndroidInjector<Object> androidInjector() {
		return injector;
	}

	@Override
	public SnsServiceLocator getSnsLocator() {
		return BelranixDi.from(this).appComponent().serviceLocator();
	}

	public String getAndroidId() {
		return DeviceIds.getAndroidId();
	}

	public BelranixAdsManager getAdsManager() {
		return adsManager;
	}

	/**
	 * Null until the server answers; written on the subscription's thread, hence volatile.
	 */
	private volatile Boolean gdprApplicable;
	private io.reactivex.disposables.Disposable gdprCheck;

	/** Whether GDPR applies to the user, as the server answers (asked once); until then it counts as applying. */
	public boolean isGdprApplicable() {
		// The first call starts the request, and since gdprCheck stays set, it is never asked
		// again. Errors are dropped, leaving the value null, so it keeps counting as applying.
		if (gdprCheck == null) {
			gdprCheck = unnamed.ConsentManager.checkGdprRequired().subscribe(applies -> gdprApplicable = (Boolean) applies, error -> { });
		}
		return gdprApplicable == null || gdprApplicable;
	}

	@SuppressLint("NewApi")
	@Override
	public void onCreate() {
		super.onCreate();
		// In the AdJoe process all setup is skipped, including AppContextHolder, so getInstance
		// cannot be used there.
		if (AdJoeRewardProvider.isAdJoeProcess()) {
			return;
		}
		// Must come first: injection and later steps reach this instance through getInstance.
		AppContextHolder.set(this);

		// Fills the @Inject fields used below, such as statsCollector, adMediatorBuilder and
		// userLoginSubject.
		BelranixDi.from(this).appComponent().inject(this);

		AnalyticsWrapper.INSTANCE.initialize(this);
		JsonCalls.setFactory(new JsonCallFactory());
		ServiceProviders.setProvider(new AppServiceProvider());
		BaseConstants.init(Constants.APP_SPECIFIC_STRING);
		AppInitializer.init(this);
		ImageLoader.init(this);
		
		if (!BaseConstants.TRACKING_DISABLED) {
			SdkInitializer.getInstance().init(this);
		}
		ConnectivityMonitor.getInstance().start(getApplicationContext());

		// Ad SDK errors are sent to the crash reporter, and the injected stats collector is handed
		// over.
		TmgAds.onAppCreate(this, false, new AdLogger() {
			@Override
			public void logException(Throwable exception) {
				CrashReporter.logException(exception);
			}
		}, statsCollector);

		AdsActivityWrapper wrapper = ActivityWrapperProvider.INSTANCE.get();
		TmgAds.Companion.setActivityWrapper(wrapper);
		// The router is assigned before the call runs, so the overridden
		// registerActivityLifecycleCallbacks can already hand ad callbacks to it.
		registerActivityLifecycleCallbacks(adsLifecycleRouter = new AdsLifecycleRouter(wrapper));
		registerActivityLifecycleCallbacks(new AdsActivityWrapperLifecycleCallbacks(wrapper));
		// The ad views and interstitials ask the one mediator installed here.
		TmgAds.installMediator(adMediatorBuilder.build());

		// A restored session is reported to the login subject without going through setLoggedIn;
		// the overlay for it starts further down.
		if (LoginManager.hasSession()) {
			getInstance().userLoginSubject.onLogin(UserService.getUserId());
		}

		DebugLogger.enabled = Constants.DEBUG_LOG;
		DebugLogger.info("skoutids", "android: " + getAndroidId() + " mac: " + DeviceIds.getMacAddress(this) + " openid:"
				+ OpenIdProvider.getOpenId());
		loadFeaturePlans();

		// Billing: Inventory
		iabHelper = new IabHelper(this, Constants.PUBLIC_KEY_BASE64);
		iabHelper.startSetup(BelranixApp.this);
		RecoverPurchasesWorker.schedule(BelranixApp.this);

		registerComponentCallbacks(new ComponentCallbacks2() {
			@Override
			public void onTrimMemory(int memoryLevel) {
				DebugLogger.info("skoutcommon", "onTrimMemory() level " + memoryLevel);

				// Example: level 60 or above clears all image caches, 40 to 59 only the memory
				// cache, and lower levels such as 20 clear nothing.
				if (memoryLevel >= TRIM_MEMORY_MODERATE) { // 60
					ImageLoader.getInstance().clearAll();
				} else if (memoryLevel >= TRIM_MEMORY_BACKGROUND) { // 40
					ImageLoader.getInstance().clearMemoryCache(true, null);
				}
			}

			@Override
			public void onLowMemory() {
				ImageLoader.getInstance().clearMemoryCache(true, null);
			}

			@Override
			public void onConfigurationChanged(Configuration newConfig) {
			}
		});

		// load separated default images
		defaultMaleBitmap = BitmapLoader.decodeResource(getResources(), R.drawable.default_male_tn65);
		defaultFemaleBitmap = BitmapLoader.decodeResource(getResources(), R.drawable.default_female_tn65);
		defaultUnknownBitmap = BitmapLoader.decodeResource(getResources(), R.drawable.default_unknown_tn65);

		LaunchTracker.getInstance().init(getApplicationContext());

		// Runs after the launch tracker is set up, because a new install reports to the event
		// tracker and may fetch the install referrer.
		checkVersionUpgrade();

		// memory
		MemoryWatcher.getInstance().watchMemory();
		registerActivityLifecycleCallbacks(AppForegroundStateManager.getInstance().getActivityLifecycleCallbacks());

		CrashReporter.init(this);
		CrashReporter.getInstance().saveReport();
		// RxJava errors that reach no subscriber go to reportException instead of the default
		// handler.
		RxJavaPlugins.setErrorHandler(BelranixApp::reportException);

		// Replaces any timer scheduleCloseTask may have created, so close tasks run on this one
		// from here on.
		closeTimer = new Timer();

		StartupTasks.getInstance().run();

		// query the WebView user agent early; failures are only reported
		try {
			WebSettings.getDefaultUserAgent(this);
		} catch (Exception e) {
			CrashReporter.logException(new RuntimeException("Exception thrown while trying to get the WebView user agent.", e));
		}

		if (!BaseConstants.TRACKING_DISABLED && Constants.IS_BELRANIX) {
			AdjustTrackerWrapper.getInstance().doOnAppCreate(this);
		}

		// With a session restored from an earlier run, the login event is tracked and the overlay
		// callbacks are registered.
		if (LoginManager.hasSession()) {
			AppEventTracker.getInstance().onLogin();
			startOverlayService();
		}

		if (AppSettings.getFeatureFlags().isPerimeterXEnabled()) {
			PerimeterXWrapper.INSTANCE.initialize(this);
		}
		// create the Sns component eagerly
		getSnsComponent();
	}

	@Override
	public void onIabSetupFinished(IabResult result) {
		// A failed setup leaves the flag false, so checkPendingPurchases never starts a check.
		iabSetupSuccess = result.isSuccess();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();

		CrashReporter.log("onLowMemory");
		if (Constants.DEBUG_LOG)
			Log.v("skoutmemory", "onLowMemory");

		// Frees what the memory watcher holds, then saves the crash report.
		MemoryWatcher.getInstance().unloadMemory();

		CrashReporter.getInstance().saveReport();
	}

	@TargetApi(14)
	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);

		if (Constants.DEBUG_LOG)
			Log.v("skoutmemory", "onTrimMemory: " + level);
	}

	/** Marks the user's profile as changed, so the profile screens load it again. */
	public static void setProfileRefresh(boolean refresh) {
		ProfileFeatures.needRefresh = refresh;
	}

	@Override
	public BelranixDi provideBelranixDi() {
		// Created lazily on the first call and reused afterwards; onCreate reaches it through
		// BelranixDi.from(this).
		if (belranixDi == null) {
			belranixDi = new BelranixDi(this);
		}
		return belranixDi;
	}

	@Override
	public SnsLive provideSnsLive() {
		return getSnsComponent().provideSnsLive();
	}

	@Override
	public SnsProfileComponent provideSnsProfileComponent() {
		return provideBelranixDi().appComponent().profileComponent();
	}

	@Override
	public VerificationUiComponent provideVerificationUi() {
		return getSnsComponent().provideVerificationUi();
	}

	@Override
	public void registerActivityLifecycleCallbacks(ActivityLifecycleCallbacks callback) {
		// ad callbacks are routed through the ads lifecycle router
		if (AdsLifecycleRouter.isAdCallback(callback)) {
			adsLifecycleRouter.add(callback);
		}
		else {
			super.registerActivityLifecycleCallbacks(callback);
		}

	}

	@Override
	public void unregisterActivityLifecycleCallbacks(ActivityLifecycleCallbacks callback) {
		// An ad callback must be removed from the router, where registration put it, not from the
		// framework.
		if (AdsLifecycleRouter.isAdCallback(callback)) {
			adsLifecycleRouter.remove(callback);
		}
		else {
			super.unregisterActivityLifecycleCallbacks(callback);
		}

	}

	/**
	 * WorkManager is initialised on first use, with its default configuration: onCreate schedules
	 * the recovery of unfinished purchases through it.
	 */
	@NonNull
	@Override
	public androidx.work.Configuration getWorkManagerConfiguration() {
		// A new default configuration is built on each call.
		return new androidx.work.Configuration.Builder().build();
	}
}
