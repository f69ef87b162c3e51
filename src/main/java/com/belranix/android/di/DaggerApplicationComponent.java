/*
 * Builds and wires the application's object graph. builder() collects the Application and creates
 * ApplicationComponentImpl. Its initialize() wraps one SwitchingProvider per app-wide binding in
 * DoubleCheck. Each SwitchingProvider.get() switches on its id to call the module function for
 * that binding, reading other bindings through the component's fields, so nothing is built until
 * first asked for and each is built once. Unscoped helpers make fresh objects per request.
 * Activity, fragment, profile and payment components keep a reference to the application
 * component, take shared objects from its providers and add their own activity, fragment or
 * fragment manager.
 */
package com.belranix.android.di;

import android.app.Application;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.belranix.android.account.BelranixPremiumSubject;
import com.belranix.android.account.BelranixUserLoginSubject;
import com.belranix.android.account.authentication.AccountAuthenticator;
import com.belranix.android.account.deactivate.DeactivateAccountComponent;
import com.belranix.android.account.deactivate.DeactivateAccountModule;
import com.belranix.android.account.deactivate.DeactivateAccountViewModel;
import com.belranix.android.account.deactivate.confirm.DeactivateAccountConfirmFragment;
import com.belranix.android.account.deactivate.confirm.DeactivateAccountConfirmViewModel;
import com.belranix.android.account.deactivate.reason.DeactivateAccountReasonFragment;
import com.belranix.android.account.deactivate.reason.DeactivateAccountReasonViewModel;
import com.belranix.android.activities.BaseFeatureActivity;
import com.belranix.android.activities.BaseFeatureActivityMembersInjector;
import com.belranix.android.activities.ChangePassword;
import com.belranix.android.activities.ChangePasswordMembersInjector;
import com.belranix.android.activities.Chat;
import com.belranix.android.activities.ChatMembersInjector;
import com.belranix.android.activities.ChatRequests;
import com.belranix.android.activities.ChatRequestsMembersInjector;
import com.belranix.android.activities.ChatRequestsViewModel;
import com.belranix.android.activities.ChatViewModel;
import com.belranix.android.activities.DeactivateAccountSecondStep;
import com.belranix.android.activities.DeactivateAccountSecondStepMembersInjector;
import com.belranix.android.activities.MeActivity2;
import com.belranix.android.activities.MeetPeople;
import com.belranix.android.activities.MeetPeopleMembersInjector;
import com.belranix.android.activities.MeetPeopleViewModel;
import com.belranix.android.activities.PictureGallery;
import com.belranix.android.activities.PictureGalleryMembersInjector;
import com.belranix.android.activities.PrivacyProtectionSettingsActivity;
import com.belranix.android.activities.PrivacyProtectionSettingsActivityMembersInjector;
import com.belranix.android.activities.Settings;
import com.belranix.android.activities.SettingsMembersInjector;
import com.belranix.android.activities.SnsActivityMembersInjector;
import com.belranix.android.activities.SolicitPhotosActivity;
import com.belranix.android.activities.editprofile.EditProfilePictures;
import com.belranix.android.activities.editprofile.EditProfilePicturesMembersInjector;
import com.belranix.android.activities.editprofile.ProfileEditActivity;
import com.belranix.android.activities.editprofile.ProfileEditActivityMembersInjector;
import com.belranix.android.activities.me_activity_feature.MeActivityViewModel;
import com.belranix.android.activities.me_activity_feature.ShowVipHelper;
import com.belranix.android.activities.me_activity_feature.dependency_injection.MeActivityFeatureComponent;
import com.belranix.android.activities.me_activity_feature.dependency_injection.MeActivityFeatureModule;
import com.belranix.android.activities.points.PointsActivity;
import com.belranix.android.activities.points.PointsActivityMembersInjector;
import com.belranix.android.activities.points.PointsComponent;
import com.belranix.android.activities.profile.ProfileRouterActivity;
import com.belranix.android.activities.upsell_carousel.BelranixPremiumSubscriptionNavigator;
import com.belranix.android.activities.upsell_carousel.PremiumCarouselActivity;
import com.belranix.android.activities.upsell_carousel.PremiumCarouselActivityMembersInjector;
import com.belranix.android.activities.upsell_carousel.PremiumCarouselComponent;
import com.belranix.android.activityfeatures.adwhirl.AdLifecycleUseCase;
import com.belranix.android.activityfeatures.adwhirl.AdMediatorBuilder;
import com.belranix.android.activityfeatures.adwhirl.BelranixAdStatsCollector;
import com.belranix.android.activityfeatures.adwhirl.BelranixAdsManager;
import com.belranix.android.activityfeatures.adwhirl.BelranixAdsPrivacy;
import com.belranix.android.activityfeatures.adwhirl.CcpaOptoutLifecycleUseCase;
import com.belranix.android.activityfeatures.adwhirl.ConfigAdLifecycleUseCase;
import com.belranix.android.activityfeatures.adwhirl.GdprAdsLifecycleUseCase;
import com.belranix.android.activityfeatures.adwhirl.GdprConsentSubject;
import com.belranix.android.activityfeatures.adwhirl.PremiumAdLifecycleUseCase;
import com.belranix.android.activityfeatures.adwhirl.UserLoginAdLifecycleUseCase;
import com.belranix.android.activityfeatures.chat.ChatFeature;
import com.belranix.android.activityfeatures.chat.ChatFeatureViewModel;
import com.belranix.android.activityfeatures.chat.ChatListMarqueeViewModel;
import com.belranix.android.activityfeatures.chat.ChatListViewModel;
import com.belranix.android.activityfeatures.chat.ChatRepositoryInjector;
import com.belranix.android.activityfeatures.chat.ChatsFeatureComponent;
import com.belranix.android.activityfeatures.chat.dependency_injection.ChatFeatureComponent;
import com.belranix.android.activityfeatures.chat.dependency_injection.ChatFeatureModule;
import com.belranix.android.base.BelranixApp;
import com.belranix.android.base.BelranixAppInjectable;
import com.belranix.android.base.BelranixAppMembersInjector;
import com.belranix.android.billing.PurchaseReporter;
import com.belranix.android.connector.api.CommonService;
import com.belranix.android.connector.api.ProfileService;
import com.belranix.android.connector.serverconfiguration.ServerConfiguration;
import com.belranix.android.dependencies.DependencyRegistry;
import com.belranix.android.di.activity.BelranixActivityComponent;
import com.belranix.android.di.activity.fragment.BelranixFragmentComponent;
import com.belranix.android.di.chat.ChatComponent;
import com.belranix.android.di.interstitial.BelranixInterstitialModule;
import com.belranix.android.di.sharedchat.SharedChatModule;
import com.belranix.android.di.tmgmatch.TmgMatchModule;
import com.belranix.android.di.verification.VerificationModule;
import com.belranix.android.facedetection.BelranixFaceDetection;
import com.belranix.android.facedetection.BelranixFaceProcessor;
import com.belranix.android.facedetection.NoFaceDetectedDialogFragment;
import com.belranix.android.init.LazyPushMessageConsumer;
import com.belranix.android.init.LazyPushTokenRegistry;
import com.belranix.android.init.PushInitializer;
import com.belranix.android.live.BelranixSnsAppSpecifics;
import com.belranix.android.live.BelranixSnsEventLogger;
import com.belranix.android.payments.GooglePlayDataSource;
import com.belranix.android.payments.GooglePlayPayment;
import com.belranix.android.payments.GooglePlayPaymentFragment;
import com.belranix.android.payments.GooglePlayPaymentFragmentMembersInjector;
import com.belranix.android.payments.Payment;
import com.belranix.android.profile.BelranixPhotoRoadblockSendMessageUseCase;
import com.belranix.android.profile.BelranixSendMessageUseCase;
import com.belranix.android.profile.UserIdResolver;
import com.belranix.android.profile.data.BelranixSnsProfileDataSource;
import com.belranix.android.profile.module.ProfileAdComponent;
import com.belranix.android.profile.module.ProfileAdModule;
import com.belranix.android.profile.module.ProfileAdModuleViewModel;
import com.belranix.android.profile.module.ProfileBannerAdModuleFragment;
import com.belranix.android.profile.nav.BelranixProfileNavigator;
import com.belranix.android.push.BelranixMatchPushHostChannels;
import com.belranix.android.push.BelranixNotificationChannelIdAdapter;
import com.belranix.android.push.destinations.BelranixBrowseDestinationAdapter;
import com.belranix.android.push.destinations.BelranixChatDestinationAdapter;
import com.belranix.android.push.destinations.BelranixLandingPageDestinationAdapter;
import com.belranix.android.push.destinations.BelranixMatchPushDestinations;
import com.belranix.android.push.destinations.BelranixUserProfileDestinationAdapter;
import com.belranix.android.services.BackgroundChatService;
import com.belranix.android.services.BackgroundChatServiceMembersInjector;
import com.belranix.android.tmgmatch.BelranixChatNavigator;
import com.belranix.android.tmgmatch.TmgMatchActivity;
import com.belranix.android.tmgmatch.pendinglikes.toasts.TmgMatchPendingLikesToastCoordinator;
import com.belranix.android.utils.BelranixPremiumManagerInjectable;
import com.belranix.android.utils.pushnotifications.NotificationChannelUtil;
import com.belranix.android.utils.trackers.AnalyticsEventListener;
import com.belranix.android.utils.trackers.LoginScopeCorrelationHelper;
import com.belranix.android.verification.photo.BelranixPhotoVerificationBadge;
import com.belranix.android.verification.badge.BelranixVerificationBadge;
import com.belranix.android.verification.sms.SmsVerificationComponent;
import com.belranix.android.verification.sms.SmsVerificationEnterPhoneNumberActivity;
import com.belranix.android.verification.sms.SmsVerificationEnterPhoneNumberActivityMembersInjector;
import com.belranix.android.widgets.chatrequests.InterestedHorizontalActivity;
import com.lantabex.ads.analytics.StatsCollector;
import com.lantabex.ads.privacy.DataUsageApplicabilityRepository;
import com.lantabex.ads.privacy.TmgGdprSharedPrefs;
import com.meetme.broadcast.data.tokens.ChannelTokenManager;
import com.selvetor.config.TmgConfigLibrary;
import com.selvetor.di.viewmodel.ViewModelFactory;
import com.selvetor.verification.web.di.VerificationWebComponent;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.wondrous.sns.OAuthManager;
import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.SnsEconomyManager;
import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.api.parse.SnsParseApi;
import io.wondrous.sns.api.tmg.di.AppCharacteristics;
import io.wondrous.sns.api.tmg.di.TmgApiComponent;
import io.wondrous.sns.api.tmg.match.TmgMatchApiComponent;
import io.wondrous.sns.broadcast.nav.SnsLiveBroadcastNavigator;
import io.wondrous.sns.chat.data.di.SnsSharedChatDataComponent;
import io.wondrous.sns.chat.nav.SnsChatNavigator;
import io.wondrous.sns.chat.shared.ui.di.SharedChatComponent;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.SnsProfileRepository;
import io.wondrous.sns.data.VideoCallRepository;
import io.wondrous.sns.data.di.SnsDataComponent;
import io.wondrous.sns.data.di.TmgDataComponent;
import io.wondrous.sns.data.model.AppDefinition;
import io.wondrous.sns.data.parse.di.ParseDataComponent;
import io.wondrous.sns.economy.SnsEconomy;
import io.wondrous.sns.livepreview.di.LivePreviewComponent;
import io.wondrous.sns.logger.SnsLogger;
import io.wondrous.sns.match.data.MatchDataComponent;
import io.wondrous.sns.match.di.MatchComponent;
import io.wondrous.sns.match.navigation.MatchNavigator;
import io.wondrous.sns.oauth.OAuthConfig;
import io.wondrous.sns.oauth.OAuthInterceptor;
import io.wondrous.sns.oauth.OAuthSessionProvider;
import io.wondrous.sns.profile.modular.ModuleParams;
import io.wondrous.sns.profile.modular.SnsProfileComponent;
import io.wondrous.sns.profile.modular.main.ModuleListApplicator;
import io.wondrous.sns.profile.modular.main.SnsProfileFragment;
import io.wondrous.sns.profile.modular.main.SnsProfileMain;
import io.wondrous.sns.profile.modular.main.SnsProfileViewModel;
import io.wondrous.sns.profile.modular.modules.aboutme.SnsProfileAboutMe;
import io.wondrous.sns.profile.modular.modules.aboutme.SnsProfileAboutMeFragment;
import io.wondrous.sns.profile.modular.modules.aboutme.SnsProfileAboutMeViewModel;
import io.wondrous.sns.profile.modular.modules.addfriend.SnsProfileAddFriend;
import io.wondrous.sns.profile.modular.modules.addfriend.SnsProfileAddFriendFragment;
import io.wondrous.sns.profile.modular.modules.addfriend.SnsProfileAddFriendViewModel;
import io.wondrous.sns.profile.modular.modules.criminalcheck.SnsProfileCriminalCheck;
import io.wondrous.sns.profile.modular.modules.criminalcheck.SnsProfileCriminalCheckFragment;
import io.wondrous.sns.profile.modular.modules.criminalcheck.SnsProfileCriminalCheckViewModel;
import io.wondrous.sns.profile.modular.modules.details.SnsProfileDetails;
import io.wondrous.sns.profile.modular.modules.details.SnsProfileDetailsFragment;
import io.wondrous.sns.profile.modular.modules.details.SnsProfileDetailsViewModel;
import io.wondrous.sns.profile.modular.modules.details.SnsProfileLargeDetailsFragment;
import io.wondrous.sns.profile.modular.modules.details.SnsProfileLargeDetailsViewModel;
import io.wondrous.sns.profile.modular.modules.fixed.SnsProfileFixed;
import io.wondrous.sns.profile.modular.modules.fixed.SnsProfileFixedFragment;
import io.wondrous.sns.profile.modular.modules.fixed.SnsProfileFixedViewModel;
import io.wondrous.sns.profile.modular.modules.info.SnsProfileBasicInfo;
import io.wondrous.sns.profile.modular.modules.info.SnsProfileBasicInfoFragment;
import io.wondrous.sns.profile.modular.modules.info.SnsProfileBasicInfoViewModel;
import io.wondrous.sns.profile.modular.modules.interests.SnsProfileInterests;
import io.wondrous.sns.profile.modular.modules.interests.SnsProfileInterestsFragment;
import io.wondrous.sns.profile.modular.modules.interests.SnsProfileInterestsViewModel;
import io.wondrous.sns.profile.modular.modules.mini.SnsProfileMini;
import io.wondrous.sns.profile.modular.modules.mini.SnsProfileMiniFragment;
import io.wondrous.sns.profile.modular.modules.mini.SnsProfileMiniFragment_MembersInjector;
import io.wondrous.sns.profile.modular.modules.mini.SnsProfileMiniViewModel;
import io.wondrous.sns.profile.modular.modules.photo.single.SnsProfilePhotoSingle;
import io.wondrous.sns.profile.modular.modules.photo.single.SnsProfilePhotoSingleFragment;
import io.wondrous.sns.profile.modular.modules.photo.single.SnsProfilePhotoSingleViewModel;
import io.wondrous.sns.profile.modular.modules.photoall.SnsProfilePhotoViewMore;
import io.wondrous.sns.profile.modular.modules.photoall.SnsProfilePhotoViewMoreFragment;
import io.wondrous.sns.profile.modular.modules.photoall.SnsProfilePhotoViewMoreViewModel;
import io.wondrous.sns.profile.modular.modules.privacy.SnsProfileFlaggedPrivate;
import io.wondrous.sns.profile.modular.modules.privacy.SnsProfileFlaggedPrivateFragment;
import io.wondrous.sns.profile.modular.modules.privacy.SnsProfileFlaggedPrivateViewModel;
import io.wondrous.sns.profile.source.SnsProfileTmgDataSourceComponent;
import io.wondrous.sns.push.SnsPushHandler;
import io.wondrous.sns.push.SnsPushLibrary;
import io.wondrous.sns.push.di.SnsNotificationComponent;
import io.wondrous.sns.push.live.di.SnsLivePushComponent;
import io.wondrous.sns.push.match.di.SnsMatchPushComponent;
import io.wondrous.sns.push.notification.SnsNotificationDecorator;
import io.wondrous.sns.push.router.SnsPushDestinationAdapter;
import io.wondrous.sns.push.tmg.di.TmgPushDataComponent;
import io.wondrous.sns.services.SnsServiceLocator;
import io.wondrous.sns.tracker.SnsTracker;
import io.wondrous.sns.tracking.TmgPermissionStateEventsTracker;
import io.wondrous.sns.verification.VerificationUiComponent;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import sns.payments.google.billing.SnsGoogleBilling;
import sns.payments.google.billing.SnsGoogleBillingClient;
import sns.payments.google.recharge.GoogleRechargeComponent;
import sns.premium.nav.SnsPremiumSubscriptionNavigator;
import sns.profile.view.formatter.ProfileFormattersComponentFactory;
import sns.profile.view.formatter.SnsProfileFormattersComponent;

import tmg.interstitial.TmgInterstitialActivityComponent;

import unnamed.AppSettings2;
import unnamed.AppSpecificsInjector;
import unnamed.BuyPointsFragment;
import unnamed.BuyPointsFragmentMembersInjector;
import unnamed.ChatListFragment;
import unnamed.ChatListFragmentMembersInjector;
import unnamed.MessageRepository;
import unnamed.NotificationsFragment;
import unnamed.PremiumManager;
import unnamed.PremiumSubjectMembersInjector;
import unnamed.ServerConfigurationRepository;
import unnamed.TmgAdsConfigRepositoryFactory;
import unnamed.TmgAdsPluginsFactory;
import unnamed.TmgMatchActivityMembersInjector;
import unnamed.UsPrivacyStorageFactory;
import unnamed.WhosInterestedInMeFragment;

/**
 * The application's object graph as Dagger builds it from ApplicationComponent and its modules
 * (fast-init form: one SwitchingProvider per component, app-wide bindings kept in DoubleCheck).
 * The only input is the Application; the activity and fragment components are children that see
 * every app binding.
 */
public final class DaggerApplicationComponent {
  /**
   * Never instantiated; the class only hosts builder() and the nested implementations.
   */
  private DaggerApplicationComponent() {
  }

  /**
   * Every call returns a new Builder, and each build() produces a separate graph with its own
   * singletons. Two built components would not share a tracker, HTTP client or data component.
   */
  public static ApplicationComponent.Builder builder() {
    return new Builder();
  }

  private static final class Builder implements ApplicationComponent.Builder {
    private Application application;

    @Override
    public Builder application(Application application) {
      // Rejects null at once, so the check in build() fails only when application() was never
      // called.
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public ApplicationComponent build() {
      // Throws when application() was not called; the Application is the graph's only required
      // input.
      Preconditions.checkBuilderRequirement(application, Application.class);
      return new ApplicationComponentImpl(application);
    }
  }

  private static final class ApplicationComponentImpl implements ApplicationComponent {
    private final Application application;

    /**
     * A field rather than plain this, so the SwitchingProviders and child builders all receive one
     * reference. Its initializer sets it before the constructor body calls initialize().
     */
    private final ApplicationComponentImpl applicationComponentImpl = this;

    /**
     * All provider fields are assigned in initialize() and never again. Each holds a DoubleCheck,
     * so get() returns the same object for the life of this component.
     */
    private Provider<Context> contextProvider;
    private Provider<SnsTracker> snsTrackerProvider;
    private Provider<OAuthInterceptor> oAuthInterceptorProvider;
    private Provider<SnsAppSpecifics> snsAppSpecificsProvider;
    private Provider<OkHttpClient> okHttpClientProvider;
    private Provider<AppCharacteristics> appCharacteristicsProvider;
    private Provider<TmgApiComponent> tmgApiComponentProvider;
    private Provider<TmgConfigLibrary> tmgConfigLibraryProvider;
    private Provider<SnsParseApi> snsParseApiProvider;
    private Provider<ParseDataComponent> parseDataComponentProvider;
    private Provider<ChannelTokenManager> channelTokenManagerProvider;
    private Provider<sns.economy.di.TmgEconomyDataComponent> tmgEconomyDataComponentProvider;
    private Provider<SnsEconomy> snsEconomyProvider;
    private Provider<TmgDataComponent> tmgDataComponentProvider;
    private Provider<SnsDataComponent> snsDataComponentProvider;
    private Provider<SnsImageLoader> snsImageLoaderProvider;
    private Provider<SnsGoogleBilling> snsGoogleBillingProvider;
    /**
     * Typed as Object because it goes into the service locator's map of Provider<Object>, keyed by
     * GoogleRechargeComponent. verificationWebComponentProvider is typed the same way for
     * VerificationWebComponent.
     */
    private Provider<Object> googleRechargeComponentProvider;
    private Provider<SnsServiceLocator> snsServiceLocatorProvider;
    private Provider<BelranixUserLoginSubject> userLoginSubjectProvider;
    private Provider<BelranixPremiumSubject> premiumSubjectProvider;
    private Provider<GdprConsentSubject> gdprConsentSubjectProvider;
    private Provider<AdLifecycleUseCase> adLifecycleProvider;
    private Provider<BelranixAdsManager> adsManagerProvider;
    private Provider<TmgPushDataComponent> tmgPushDataComponentProvider;
    private Provider<SnsNotificationComponent> notificationComponentProvider;
    private Provider<SnsLivePushComponent> livePushComponentProvider;
    private Provider<SnsMatchPushComponent> matchPushComponentProvider;
    private Provider<SnsPushLibrary> pushLibraryProvider;
    private Provider<LazyPushTokenRegistry> pushTokenRegistryProvider;
    private Provider<BelranixFaceProcessor> faceProcessorProvider;
    private Provider<TmgMatchApiComponent> tmgMatchApiComponentProvider;
    private Provider<MatchDataComponent> matchDataComponentProvider;
    private Provider<MatchComponent> matchComponentProvider;
    private Provider<LivePreviewComponent> livePreviewComponentProvider;
    private Provider<SnsSharedChatDataComponent> sharedChatDataComponentProvider;
    private Provider<SharedChatComponent> sharedChatComponentProvider;
    private Provider<LoginScopeCorrelationHelper> loginScopeCorrelationHelperProvider;
    private Provider<BelranixAdsPrivacy> adsPrivacyProvider;
    private Provider<DataUsageApplicabilityRepository> applicabilityRepositoryProvider;
    /**
     * Typed by the implementation class because case 40 constructs ProfileComponentImpl directly;
     * profileComponent() returns it as SnsProfileComponent.
     */
    private Provider<ProfileComponentImpl> profileComponentProvider;
    private Provider<Object> verificationWebComponentProvider;

    /**
     * Stores the Application before initialize(). initialize() only creates providers, so
     * constructing the component builds no binding.
     */
    private ApplicationComponentImpl(Application applicationParam) {
      this.application = applicationParam;
      initialize();
    }

    /**
     * The app-wide bindings are scoped: each provider below is created once here and hands out
     * one instance. Nothing is built until first asked for.
     */
    private void initialize() {
      // Each id here must match the case in SwitchingProvider.get() that builds the field's type;
      // for example, contextProvider uses 0, and case 0 returns the application context. A
      // mismatched id gives a ClassCastException where the value is used. An id with no case
      // throws AssertionError on the first get().
      this.contextProvider = DoubleCheck.provider(new SwitchingProvider<Context>(applicationComponentImpl, 0));
      this.snsTrackerProvider = DoubleCheck.provider(new SwitchingProvider<SnsTracker>(applicationComponentImpl, 1));
      this.oAuthInterceptorProvider = DoubleCheck.provider(new SwitchingProvider<OAuthInterceptor>(applicationComponentImpl, 2));
      this.snsAppSpecificsProvider = DoubleCheck.provider(new SwitchingProvider<SnsAppSpecifics>(applicationComponentImpl, 3));
      this.okHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(applicationComponentImpl, 4));
      this.appCharacteristicsProvider = DoubleCheck.provider(new SwitchingProvider<AppCharacteristics>(applicationComponentImpl, 5));
      this.tmgApiComponentProvider = DoubleCheck.provider(new SwitchingProvider<TmgApiComponent>(applicationComponentImpl, 6));
      this.tmgConfigLibraryProvider = DoubleCheck.provider(new SwitchingProvider<TmgConfigLibrary>(applicationComponentImpl, 7));
      this.snsParseApiProvider = DoubleCheck.provider(new SwitchingProvider<SnsParseApi>(applicationComponentImpl, 8));
      this.parseDataComponentProvider = DoubleCheck.provider(new SwitchingProvider<ParseDataComponent>(applicationComponentImpl, 9));
      this.channelTokenManagerProvider = DoubleCheck.provider(new SwitchingProvider<ChannelTokenManager>(applicationComponentImpl, 10));
      this.tmgEconomyDataComponentProvider = DoubleCheck.provider(new SwitchingProvider<sns.economy.di.TmgEconomyDataComponent>(applicationComponentImpl, 11));
      this.snsEconomyProvider = DoubleCheck.provider(new SwitchingProvider<SnsEconomy>(applicationComponentImpl, 12));
      this.tmgDataComponentProvider = DoubleCheck.provider(new SwitchingProvider<TmgDataComponent>(applicationComponentImpl, 13));
      this.snsDataComponentProvider = DoubleCheck.provider(new SwitchingProvider<SnsDataComponent>(applicationComponentImpl, 14));
      this.snsImageLoaderProvider = DoubleCheck.provider(new SwitchingProvider<SnsImageLoader>(applicationComponentImpl, 15));
      this.snsGoogleBillingProvider = DoubleCheck.provider(new SwitchingProvider<SnsGoogleBilling>(applicationComponentImpl, 16));
      this.googleRechargeComponentProvider = DoubleCheck.provider(new SwitchingProvider<Object>(applicationComponentImpl, 17));
      this.snsServiceLocatorProvider = DoubleCheck.provider(new SwitchingProvider<SnsServiceLocator>(applicationComponentImpl, 18));
      this.userLoginSubjectProvider = DoubleCheck.provider(new SwitchingProvider<BelranixUserLoginSubject>(applicationComponentImpl, 19));
      this.premiumSubjectProvider = DoubleCheck.provider(new SwitchingProvider<BelranixPremiumSubject>(applicationComponentImpl, 20));
      this.gdprConsentSubjectProvider = DoubleCheck.provider(new SwitchingProvider<GdprConsentSubject>(applicationComponentImpl, 21));
      this.adLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<AdLifecycleUseCase>(applicationComponentImpl, 22));
      this.adsManagerProvider = DoubleCheck.provider(new SwitchingProvider<BelranixAdsManager>(applicationComponentImpl, 23));
      this.tmgPushDataComponentProvider = DoubleCheck.provider(new SwitchingProvider<TmgPushDataComponent>(applicationComponentImpl, 24));
      this.notificationComponentProvider = DoubleCheck.provider(new SwitchingProvider<SnsNotificationComponent>(applicationComponentImpl, 25));
      this.livePushComponentProvider = DoubleCheck.provider(new SwitchingProvider<SnsLivePushComponent>(applicationComponentImpl, 26));
      this.matchPushComponentProvider = DoubleCheck.provider(new SwitchingProvider<SnsMatchPushComponent>(applicationComponentImpl, 27));
      this.pushLibraryProvider = DoubleCheck.provider(new SwitchingProvider<SnsPushLibrary>(applicationComponentImpl, 28));
      this.pushTokenRegistryProvider = DoubleCheck.provider(new SwitchingProvider<LazyPushTokenRegistry>(applicationComponentImpl, 29));
      this.faceProcessorProvider = DoubleCheck.provider(new SwitchingProvider<BelranixFaceProcessor>(applicationComponentImpl, 30));
      this.tmgMatchApiComponentProvider = DoubleCheck.provider(new SwitchingProvider<TmgMatchApiComponent>(applicationComponentImpl, 31));
      this.matchDataComponentProvider = DoubleCheck.provider(new SwitchingProvider<MatchDataComponent>(applicationComponentImpl, 32));
      this.matchComponentProvider = DoubleCheck.provider(new SwitchingProvider<MatchComponent>(applicationComponentImpl, 33));
      this.livePreviewComponentProvider = DoubleCheck.provider(new SwitchingProvider<LivePreviewComponent>(applicationComponentImpl, 34));
      this.sharedChatDataComponentProvider = DoubleCheck.provider(new SwitchingProvider<SnsSharedChatDataComponent>(applicationComponentImpl, 35));
      this.sharedChatComponentProvider = DoubleCheck.provider(new SwitchingProvider<SharedChatComponent>(applicationComponentImpl, 36));
      this.loginScopeCorrelationHelperProvider = DoubleCheck.provider(new SwitchingProvider<LoginScopeCorrelationHelper>(applicationComponentImpl, 37));
      // The applicability repository is assigned before ads privacy, although the fields are
      // declared the other way round. Only assignment before the first get() matters, because a
      // SwitchingProvider reads the other providers' fields when it runs, not when it is created.
      this.applicabilityRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<DataUsageApplicabilityRepository>(applicationComponentImpl, 38));
      this.adsPrivacyProvider = DoubleCheck.provider(new SwitchingProvider<BelranixAdsPrivacy>(applicationComponentImpl, 39));
      this.profileComponentProvider = DoubleCheck.provider(new SwitchingProvider<ProfileComponentImpl>(applicationComponentImpl, 40));
      // Ids run from 0 to 41 with one provider each. A new scoped binding needs the next id, a
      // field and a matching case.
      this.verificationWebComponentProvider = DoubleCheck.provider(new SwitchingProvider<Object>(applicationComponentImpl, 41));
    }

    private BelranixApp belranixApp() {
      // The cast requires the Application given to the builder to be a BelranixApp. Any other
      // subclass fails here, on the first binding that needs it, not in build().
      return (BelranixApp) application;
    }

    // Unscoped bindings: a new instance (or a fresh look-up) on every request.

    private OAuthConfig oAuthConfig() {
      // Only case 2 uses this config and the session provider below. Because the interceptor is
      // scoped, in practice each is built once.
      return OAuthModule.providesOAuthConfig();
    }

    private OAuthSessionProvider oAuthSessionProvider() {
      return OAuthModule.providesOAuthSessionProvider();
    }

    private OAuthManager oAuthManager() {
      // A new manager per call around the single interceptor. Case 3 is its only caller, so the
      // app specifics hold one.
      return OAuthModule.INSTANCE.providesOAuthManager(oAuthInterceptorProvider.get());
    }

    SnsLogger snsLogger() {
      // A new logger per call, all backed by the one tracker. Cases 17, 25, 33, 35 and 36 each
      // receive their own logger, and the billing client gets a fresh one each time it uses its
      // method reference.
      return SnsModule.INSTANCE.providesSnsLogger(snsTrackerProvider.get());
    }

    AppDefinition appDefinition() {
      // Read from the scoped app specifics on each call; the Parse API (case 8) and match data
      // (case 32) use it.
      return SnsModule.INSTANCE.providesAppDefinition(snsAppSpecificsProvider.get());
    }

    SnsEconomyManager snsEconomyManager() {
      return SnsModule.INSTANCE.providesEconomyManager(snsAppSpecificsProvider.get());
    }

    ConfigRepository configRepository() {
      // Asks the single SnsDataComponent for the repository on every call. The badges, chat view
      // models, settings and picture screens all go through here.
      return SnsDataBindModule.providesConfigRepository(snsDataComponentProvider.get());
    }

    VideoCallRepository videoCallRepository() {
      return SnsDataBindModule.providesVideoCallRepository(snsDataComponentProvider.get());
    }

    ServerConfiguration serverConfiguration() {
      // Unscoped here, but provideServerConfiguration() returns the process-wide
      // ServerConfiguration, so every caller gets the object the rest of the app uses.
      return ApplicationModule.Companion.provideServerConfiguration();
    }

    AppSettings2 appSettings() {
      return ApplicationModule.Companion.provideConfigManager();
    }

    AdMediatorBuilder adMediatorBuilder() {
      // A new builder per request, around the one ad lifecycle (case 22). The ads config
      // repository and the privacy storage are built fresh each time. BelranixApp, PictureGallery
      // and TmgMatchActivity each get their own builder.
      return new AdMediatorBuilder(adLifecycleProvider.get(),
          TmgAdsConfigRepositoryFactory.provideAdsConfigRepository(tmgApiComponentProvider.get()),
          TmgAdsPluginsFactory.provideTmgAdsPlugins(), UsPrivacyStorageFactory.provideUsPrivacyStorage(contextProvider.get()));
    }

    DependencyRegistry dependencyRegistry() {
      return BelranixModule.Companion.providesDependencyRegistry();
    }

    ProfileService profileService() {
      // profileService() and commonService() take the registry's instances, so injected screens
      // use the same services as code calling DependencyRegistry directly.
      return BelranixModule.Companion.providesProfileService(dependencyRegistry());
    }

    CommonService commonService() {
      return BelranixModule.Companion.providesCommonService(dependencyRegistry());
    }

    AccountAuthenticator accountAuthenticator() {
      // A new authenticator per injection, so BackgroundChatService and ChangePassword never share
      // one.
      return new AccountAuthenticator(contextProvider.get());
    }

    TmgGdprSharedPrefs tmgGdprSharedPrefs() {
      // A new preferences object per BaseFeatureActivity injection, wrapping the application
      // context.
      return new TmgGdprSharedPrefs(contextProvider.get());
    }

    UserIdResolver userIdResolver() {
      // Built with no arguments on every call. The chat navigator, push destinations, profile
      // navigator and send-message use cases each get a separate resolver.
      return new UserIdResolver();
    }

    BelranixVerificationBadge verificationBadge() {
      return new BelranixVerificationBadge(configRepository());
    }

    BelranixPhotoVerificationBadge photoVerificationBadge() {
      // Builds a new verification UI component from the app on each call. MeActivity2's injection
      // calls this twice, once for its field and once when its view model factory runs, and so
      // gets two badges.
      VerificationUiComponent verificationUi = SnsModule.INSTANCE.providesVerificationUiComponent(belranixApp());
      return new BelranixPhotoVerificationBadge(configRepository(),
          VerificationModule.providesPhotoVerificationBadgeIsSelfVerifiedUseCase(verificationUi));
    }

    BelranixFaceDetection faceDetection() {
      // A fresh detection object sharing the one image loader and face processor; the profile
      // editing screens and PictureGallery use it.
      return new BelranixFaceDetection(snsImageLoaderProvider.get(), faceProcessorProvider.get());
    }

    SnsPremiumSubscriptionNavigator premiumNavigator() {
      // New per call; premiumSubscriptionNavigator() and matchNavigator() both go through here.
      return new BelranixPremiumSubscriptionNavigator();
    }

    SnsLiveBroadcastNavigator liveBroadcastNavigator() {
      // Built from the scoped app specifics on each call; case 34 and matchNavigator() call it.
      return SnsModule.INSTANCE.providesLiveBroadcastNavigator(snsAppSpecificsProvider.get());
    }

    private Set<SnsNotificationDecorator> notificationDecorators() {
      // A LinkedHashSet keeps the order color, channel, icon, then the match decorators, and drops
      // an element equal to one already present. Only case 25 calls this, so the set is built
      // once.
      Set<SnsNotificationDecorator> decorators = new LinkedHashSet<>();
      decorators.add(SnsPushModule.belranixColorDecorator(contextProvider.get()));
      decorators.add(SnsPushModule.channelDecorator(new BelranixNotificationChannelIdAdapter()));
      decorators.add(SnsPushModule.iconDecorator());
      decorators.addAll(BelranixMatchesPushModule.decoratorsForMatch(matchPushComponentProvider.get()));
      return Collections.unmodifiableSet(decorators);
    }

    private Set<SnsPushDestinationAdapter> pushDestinations() {
      // Iteration follows the order of adding: the four app destinations, then match, then live.
      // Getting the match and live push components here builds cases 27 and 26 the first time the
      // notification component is made.
      Set<SnsPushDestinationAdapter> destinations = new LinkedHashSet<>();
      destinations.add(BelranixDestinationsPushModule.chatDestinationAdapter(new BelranixChatDestinationAdapter(userIdResolver())));
      destinations.add(BelranixDestinationsPushModule.browseDestinationAdapter(new BelranixBrowseDestinationAdapter()));
      destinations.add(BelranixDestinationsPushModule.landingPageDestinationAdapter(new BelranixLandingPageDestinationAdapter()));
      destinations.add(BelranixDestinationsPushModule.userProfileDestinationAdapter(new BelranixUserProfileDestinationAdapter(userIdResolver())));
      destinations.addAll(BelranixMatchesPushModule.destinationsForMatch(matchPushComponentProvider.get()));
      destinations.addAll(SnsPushModule.destinationsForLive(livePushComponentProvider.get()));
      return Collections.unmodifiableSet(destinations);
    }

    private Set<SnsPushHandler> pushHandlers() {
      // Live handlers are added first, then the single match handler.
      Set<SnsPushHandler> handlers = new LinkedHashSet<>();
      handlers.addAll(SnsPushModule.handlersForLive(livePushComponentProvider.get()));
      handlers.add(SnsPushModule.handlerForMatch(matchPushComponentProvider.get()));
      return Collections.unmodifiableSet(handlers);
    }

    /** The services the app registers in the service locator, keyed by their classes. */
    private Map<Class<?>, Provider<Object>> locatorServices() {
      // Providers, not instances, go into the map. The recharge and verification web components
      // are therefore built only when the locator first asks for them, and repeated lookups reuse
      // the scoped result.
      Map<Class<?>, Provider<Object>> services = new HashMap<>(2);
      services.put(GoogleRechargeComponent.class, googleRechargeComponentProvider);
      services.put(VerificationWebComponent.class, verificationWebComponentProvider);
      return Collections.unmodifiableMap(services);
    }

    MatchNavigator matchNavigator() {
      // Joins a new chat navigator, a new premium navigator and the live broadcast navigator. Case
      // 33 is the only caller, so the match component holds one.
      SnsChatNavigator chatNavigator = new BelranixChatNavigator(userIdResolver());
      return TmgMatchModule.providesMatchNavigator(chatNavigator, premiumNavigator(), liveBroadcastNavigator());
    }

    ChatListViewModel chatListViewModel() {
      // A new view model per call. ChatListFragment passes this as its factory, so it runs only
      // when the activity's store has no ChatListViewModel yet.
      return new ChatListViewModel(new ChatListMarqueeViewModel(configRepository()), verificationBadge());
    }

    ShowVipHelper showVipHelper() {
      return new ShowVipHelper(new BelranixAppInjectable(), appSettings(), new BelranixPremiumManagerInjectable());
    }

    SnsProfileFormattersComponent profileFormattersComponent() {
      // A new formatters component per call; the basic info and interests modules each get their
      // own.
      return ProfileFormattersComponentFactory.builder().build();
    }

    BelranixSnsProfileDataSource profileDataSource() {
      // Each call builds a new TMG data source component, two new send-message use cases and a new
      // data source around the single SnsDataComponent and its shared chat. Every profile module
      // view model gets its own data source.
      SnsDataComponent dataComponent = snsDataComponentProvider.get();
      SnsProfileTmgDataSourceComponent tmgSource = SnsProfileTmgDataSourceComponent.builder()
          .dataComponent(dataComponent)
          .build();
      return new BelranixSnsProfileDataSource(
          tmgSource,
          new BelranixSendMessageUseCase(new MessageRepository(), userIdResolver()),
          new BelranixPhotoRoadblockSendMessageUseCase(belranixApp(), userIdResolver()),
          dataComponent.sharedChat());
    }

    @Override
    public SnsServiceLocator serviceLocator() {
      // The provision methods below return the scoped instance, so repeated calls give the same
      // object. premiumSubscriptionNavigator() and getPurchaseReporter() are the exceptions and
      // build a new one each time.
      return snsServiceLocatorProvider.get();
    }

    @Override
    public SnsProfileComponent profileComponent() {
      return profileComponentProvider.get();
    }

    @Override
    public MatchComponent matchComponent() {
      return matchComponentProvider.get();
    }

    @Override
    public LivePreviewComponent livePreviewComponent() {
      return livePreviewComponentProvider.get();
    }

    @Override
    public SharedChatComponent sharedChatComponent() {
      return sharedChatComponentProvider.get();
    }

    @Override
    public AnalyticsEventListener loginTracker() {
      // providesLoginScopeTacker returns its argument, so this is the same
      // LoginScopeCorrelationHelper that MeetPeople receives.
      return BelranixModule.Companion.providesLoginScopeTacker(loginScopeCorrelationHelperProvider.get());
    }

    @Override
    public PurchaseReporter getPurchaseReporter() {
      return BelranixModule.Companion.providesPurchaseReporter();
    }

    @Override
    public SnsDataComponent snsDataComponent() {
      return snsDataComponentProvider.get();
    }

    @Override
    public SnsAppSpecifics snsAppSpecifics() {
      return snsAppSpecificsProvider.get();
    }

    @Override
    public SnsImageLoader imageLoader() {
      return snsImageLoaderProvider.get();
    }

    @Override
    public SnsTracker snsTracker() {
      return snsTrackerProvider.get();
    }

    @Override
    public SnsPremiumSubscriptionNavigator premiumSubscriptionNavigator() {
      return premiumNavigator();
    }

    @Override
    public BelranixActivityComponent.Builder activityComponentBuilder() {
      // A new builder per call, so each activity gets its own component; activity() must be set
      // before build(). fragmentComponentBuilder() works the same way for fragments.
      return new BelranixActivityComponentBuilder(applicationComponentImpl);
    }

    @Override
    public BelranixFragmentComponent.Builder fragmentComponentBuilder() {
      return new BelranixFragmentComponentBuilder(applicationComponentImpl);
    }

    /** The app has no Android injectors of its own: both maps are empty. */
    @Override
    public void inject(BelranixApp app) {
      DispatchingAndroidInjector<Object> injector = DispatchingAndroidInjector_Factory.newInstance(
          Collections.emptyMap(), Collections.emptyMap());
      BelranixAppMembersInjector.injectInjector(app, injector);
      BelranixAppMembersInjector.injectSnsAppSpecifics(app, snsAppSpecificsProvider.get());
      // A new stats collector, wrapping a new BelranixAdStatsCollector, on each inject.
      BelranixAppMembersInjector.injectStatsCollector(app, TmgAdsModule.providesStatsCollector(new BelranixAdStatsCollector()));
      // The same login subject that UserLoginAdLifecycleUseCase is built with in case 22.
      BelranixAppMembersInjector.injectUserLoginSubject(app, userLoginSubjectProvider.get());
      // Getting the ads manager builds the ad lifecycle (case 22) and with it the premium, login
      // and GDPR subjects, so those singletons exist once this inject returns.
      BelranixAppMembersInjector.injectAdsManager(app, adsManagerProvider.get());
      BelranixAppMembersInjector.injectAdMediatorBuilder(app, adMediatorBuilder());
    }

    @Override
    public void inject(BackgroundChatService service) {
      BackgroundChatServiceMembersInjector.injectAccountAuthenticator(service, accountAuthenticator());
    }

    @Override
    public void inject(PushInitializer initializer) {
      // Writes the field directly. Building the push library (case 28) asks for the token registry
      // (case 29), which is given the push data provider rather than its value.
      initializer.pushLibrary = pushLibraryProvider.get();
    }

    @Override
    public void inject(EditProfilePictures activity) {
      EditProfilePicturesMembersInjector.injectConfigRepository(activity, configRepository());
      EditProfilePicturesMembersInjector.injectFaceDetection(activity, faceDetection());
    }

    @Override
    public void inject(ProfileEditActivity activity) {
      ProfileEditActivityMembersInjector.injectFaceDetection(activity, faceDetection());
    }

    @Override
    public void inject(NotificationsFragment fragment) {
      AppSpecificsInjector.injectAppSpecifics(fragment, snsAppSpecificsProvider.get());
    }

    /** The fragment has no injected members. */
    @Override
    public void inject(WhosInterestedInMeFragment fragment) {
    }

    @Override
    public void inject(PremiumManager premiumManager) {
      // The same premium subject that PremiumAdLifecycleUseCase is built with in case 22.
      PremiumSubjectMembersInjector.injectPremiumSubject(premiumManager, premiumSubjectProvider.get());
    }
  }

  /**
   * One provider class serves all 42 app-wide bindings, and the id picks the case. It keeps no
   * result itself, which is why initialize() wraps every instance in DoubleCheck.
   */
  private static final class SwitchingProvider<T> implements Provider<T> {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final int id;

    SwitchingProvider(ApplicationComponentImpl applicationComponentImpl, int id) {
      this.applicationComponentImpl = applicationComponentImpl;
      this.id = id;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
      // The unchecked casts are correct only because initialize() pairs each id with a field of
      // the matching type.
      switch (id) {
        case 0: // android.content.Context
        // The application context of the BelranixApp, so the cast in belranixApp() runs the first
        // time anything needs a Context.
        return (T) ApplicationModule.Companion.provideApplicationContext(applicationComponentImpl.belranixApp());

        case 1: // io.wondrous.sns.tracker.SnsTracker
        // A new BelranixSnsEventLogger feeds the one tracker that every SnsLogger wraps.
        return (T) SnsModule.INSTANCE.providesSnsTracker(new BelranixSnsEventLogger());

        case 2: // io.wondrous.sns.oauth.OAuthInterceptor
        return (T) new OAuthInterceptor(applicationComponentImpl.oAuthConfig(), applicationComponentImpl.oAuthSessionProvider());

        case 3: // io.wondrous.sns.SnsAppSpecifics
        // Needs the context (0) and an OAuthManager, which in turn asks for the interceptor (2).
        // Getting case 3 first builds both.
        return (T) SnsModule.INSTANCE.providesAppSpecifics(new BelranixSnsAppSpecifics(applicationComponentImpl.contextProvider.get(), applicationComponentImpl.oAuthManager()));

        case 4: // okhttp3.OkHttpClient
        // The shared HTTP client is built on the OAuth interceptor, and case 6 receives this
        // client.
        return (T) OAuthModule.providesOkHttpClient(applicationComponentImpl.oAuthInterceptorProvider.get());

        case 5: // io.wondrous.sns.api.tmg.di.AppCharacteristics
        return (T) TmgApiModule.Companion.providesBelranixAppCharacteristics();

        case 6: // io.wondrous.sns.api.tmg.di.TmgApiComponent
        // Asking for the API component builds the client (4), the app characteristics (5) and the
        // tracker (1) if they are not yet built. The API and economy configs are made new here and
        // held only by the component.
        return (T) TmgApiModule.Companion.providesTmgApiComponent(applicationComponentImpl.okHttpClientProvider.get(),
            TmgApiModule.Companion.providesApiConfig(), applicationComponentImpl.appCharacteristicsProvider.get(),
            applicationComponentImpl.snsTrackerProvider.get(), TmgApiModule.Companion.providesEconomyConfig());

        case 7: // com.selvetor.config.TmgConfigLibrary
        return (T) TmgApiModule.Companion.providesTmgConfig(applicationComponentImpl.tmgApiComponentProvider.get(), applicationComponentImpl.snsTrackerProvider.get());

        case 8: // io.wondrous.sns.api.parse.SnsParseApi
        // The Parse API gets its own BelranixSnsOkHttpProvider with a separate disk cache, not the
        // client from case 4. Its token provider is built on the shared interceptor.
        return (T) SnsParseApiModule.Companion.providesParseApi(applicationComponentImpl.belranixApp(), applicationComponentImpl.appDefinition(),
            new BelranixSnsOkHttpProvider(applicationComponentImpl.contextProvider.get()),
            SnsModule.INSTANCE.providesParseTokenProvider(applicationComponentImpl.oAuthInterceptorProvider.get()),
            applicationComponentImpl.snsTrackerProvider.get());

        case 9: // io.wondrous.sns.data.parse.di.ParseDataComponent
        return (T) SnsDataModule.providesParseDataComponent(applicationComponentImpl.snsParseApiProvider.get(), applicationComponentImpl.channelTokenManagerProvider.get());

        case 10: // com.meetme.broadcast.data.tokens.ChannelTokenManager
        // Parse data (9) and the channel token manager (10) need each other, and case 10 takes a
        // Lazy of 9. Asking for 9 first builds 10 with an unresolved Lazy, then builds 9 with that
        // manager; the Lazy later resolves to the same scoped 9. Passing 9's value directly would
        // ask for 9 while 9 is still being built.
        return (T) SnsDataModule.providesChannelTokenManager(DoubleCheck.lazy(applicationComponentImpl.parseDataComponentProvider));

        case 11: // sns.economy.di.TmgEconomyDataComponent
        return (T) SnsDataModule.providesTmgEconomyDataComponent(applicationComponentImpl.tmgConfigLibraryProvider.get(), applicationComponentImpl.tmgApiComponentProvider.get());

        case 12: // io.wondrous.sns.economy.SnsEconomy
        // The economy chain: 12 needs 11, which needs the config library (7) and the API component
        // (6).
        return (T) SnsDataModule.providesSnsEconomy(applicationComponentImpl.contextProvider.get(), applicationComponentImpl.tmgEconomyDataComponentProvider.get());

        case 13: // io.wondrous.sns.data.di.TmgDataComponent
        // Pulls in the app specifics, config library, API component, economy and token manager, so
        // first use builds most of the API side.
        return (T) SnsDataModule.providesTmgDataComponent(applicationComponentImpl.contextProvider.get(), applicationComponentImpl.snsAppSpecificsProvider.get(),
            applicationComponentImpl.tmgConfigLibraryProvider.get(), applicationComponentImpl.tmgApiComponentProvider.get(), applicationComponentImpl.snsEconomyProvider.get(),
            applicationComponentImpl.channelTokenManagerProvider.get());

        case 14: // io.wondrous.sns.data.di.SnsDataComponent
        // The data component most screens use. Asking for it first: 9 asks for 10, 10 gets a Lazy
        // of 9, and 9 is built. 13 then builds 3, 7, 6 and 12 and reuses 10. Finally 14 joins 9,
        // 13 and 10.
        return (T) SnsDataModule.providesSnsDataComponent(applicationComponentImpl.parseDataComponentProvider.get(),
            applicationComponentImpl.tmgDataComponentProvider.get(), applicationComponentImpl.channelTokenManagerProvider.get());

        case 15: // io.wondrous.sns.SnsImageLoader
        // The one image loader that the profile modules, face detection and the match, preview and
        // shared chat components share.
        return (T) BelranixModule.Companion.provideImageLoader(applicationComponentImpl.contextProvider.get());

        case 16: // sns.payments.google.billing.SnsGoogleBilling
        // One billing object; payment fragments reach it through this provider.
        return (T) SnsBillingModule.Companion.provideSnsBilling(applicationComponentImpl.contextProvider.get());

        case 17: // the GoogleRechargeComponent entry of the service locator's map
        // Built for the service locator's map. When the locator first asks for
        // GoogleRechargeComponent, it pulls in the data component, the image loader and billing
        // (16).
        return (T) SnsBillingModule.Companion.addGoogleRechargeComponent(applicationComponentImpl.contextProvider.get(),
            applicationComponentImpl.snsDataComponentProvider.get(), applicationComponentImpl.snsImageLoaderProvider.get(), applicationComponentImpl.snsEconomyManager(),
            applicationComponentImpl.snsLogger(), applicationComponentImpl.snsGoogleBillingProvider.get());

        case 18: // io.wondrous.sns.services.SnsServiceLocator
        // The locator is given the map from locatorServices(), whose values are the scoped
        // providers for ids 17 and 41.
        return (T) SnsModule.INSTANCE.providesServiceLocator$6_81_0_2855_flurvProdRelease(applicationComponentImpl.locatorServices());

        case 19: // com.belranix.android.account.BelranixUserLoginSubject
        // The subjects are plain objects made scoped here. One of each is shared: the login
        // subject by case 22 and BelranixApp, the premium subject by case 22 and PremiumManager,
        // the GDPR subject by case 22 and BaseFeatureActivity.
        return (T) new BelranixUserLoginSubject();

        case 20: // com.belranix.android.account.BelranixPremiumSubject
        return (T) new BelranixPremiumSubject();

        case 21: // com.belranix.android.activityfeatures.adwhirl.GdprConsentSubject
        return (T) new GdprConsentSubject();

        case 22: // com.belranix.android.activityfeatures.adwhirl.AdLifecycleUseCase
        // Combines five conditions in this order: premium, login, config settings, GDPR consent
        // and CCPA opt-out. Only the CCPA use case takes no input from the graph.
        return (T) TmgAdsModule.INSTANCE.providesAdsLifecycle(
            new PremiumAdLifecycleUseCase(applicationComponentImpl.premiumSubjectProvider.get()),
            new UserLoginAdLifecycleUseCase(applicationComponentImpl.userLoginSubjectProvider.get()),
            new ConfigAdLifecycleUseCase(applicationComponentImpl.appSettings()),
            new GdprAdsLifecycleUseCase(applicationComponentImpl.gdprConsentSubjectProvider.get()),
            new CcpaOptoutLifecycleUseCase());

        case 23: // com.belranix.android.activityfeatures.adwhirl.BelranixAdsManager
        // The ads manager, every AdMediatorBuilder and every ProfileAdModuleViewModel share this
        // one ad lifecycle.
        return (T) new BelranixAdsManager(applicationComponentImpl.adLifecycleProvider.get());

        case 24: // io.wondrous.sns.push.tmg.di.TmgPushDataComponent
        return (T) SnsPushModule.providesTmgPushDataComponent(applicationComponentImpl.tmgApiComponentProvider.get());

        case 25: // io.wondrous.sns.push.di.SnsNotificationComponent
        // Building the notification component builds the three sets at once. That gets the live
        // (26) and match (27) push components along with the push data component (24).
        return (T) SnsPushModule.providesNotificationComponent(applicationComponentImpl.contextProvider.get(), applicationComponentImpl.notificationDecorators(),
            applicationComponentImpl.pushDestinations(), applicationComponentImpl.pushHandlers(), applicationComponentImpl.tmgPushDataComponentProvider.get(), applicationComponentImpl.snsLogger());

        case 26: // io.wondrous.sns.push.live.di.SnsLivePushComponent
        // Live push sits on the data component, so building it builds case 14.
        return (T) SnsPushModule.providesLivePushComponent(applicationComponentImpl.contextProvider.get(), applicationComponentImpl.snsDataComponentProvider.get());

        case 27: // io.wondrous.sns.push.match.di.SnsMatchPushComponent
        return (T) SnsPushModule.providesMatchPushComponent(applicationComponentImpl.contextProvider.get(),
            new BelranixMatchPushDestinations(applicationComponentImpl.userIdResolver()), new BelranixMatchPushHostChannels());

        case 28: // io.wondrous.sns.push.SnsPushLibrary
        // The message consumer is handed a Lazy of the notification component, so building the
        // push library does not itself ask for the notification sets.
        return (T) SnsPushModule.providesPushLibrary(
            new LazyPushMessageConsumer(applicationComponentImpl.belranixApp(), DoubleCheck.lazy(applicationComponentImpl.notificationComponentProvider)),
            applicationComponentImpl.pushTokenRegistryProvider.get());

        case 29: // com.belranix.android.init.LazyPushTokenRegistry
        // Given the provider, not the push data component, so the registry controls when it is
        // first asked for.
        return (T) new LazyPushTokenRegistry(applicationComponentImpl.tmgPushDataComponentProvider);

        case 30: // com.belranix.android.facedetection.BelranixFaceProcessor
        return (T) BelranixModule.Companion.provideFaceProcessor(applicationComponentImpl.snsAppSpecificsProvider.get());

        case 31: // io.wondrous.sns.api.tmg.match.TmgMatchApiComponent
        return (T) TmgMatchModule.providesTmgMatchApiComponent(
            TmgApiModule.Companion.providesApiBuilderProvider(applicationComponentImpl.tmgApiComponentProvider.get()));

        case 32: // io.wondrous.sns.match.data.MatchDataComponent
        // Match data needs the match API (31), which sits on the API component (6), plus the data
        // component (14).
        return (T) TmgMatchModule.providesTmgMatchDataComponent(applicationComponentImpl.contextProvider.get(), applicationComponentImpl.appDefinition(),
            applicationComponentImpl.tmgConfigLibraryProvider.get(), applicationComponentImpl.tmgMatchApiComponentProvider.get(), applicationComponentImpl.tmgApiComponentProvider.get(),
            applicationComponentImpl.snsDataComponentProvider.get(), applicationComponentImpl.snsEconomyManager());

        case 33: // io.wondrous.sns.match.di.MatchComponent
        // Asking for the match component, through MeetPeople's toast coordinator or
        // matchComponent(), builds match data and the match navigator.
        return (T) TmgMatchModule.providesMatchComponent(applicationComponentImpl.contextProvider.get(), applicationComponentImpl.matchDataComponentProvider.get(),
            applicationComponentImpl.matchNavigator(), applicationComponentImpl.snsImageLoaderProvider.get(), applicationComponentImpl.snsLogger());

        case 34: // io.wondrous.sns.livepreview.di.LivePreviewComponent
        return (T) SnsModule.INSTANCE.providesLivePreviewComponent(applicationComponentImpl.snsDataComponentProvider.get(),
            applicationComponentImpl.liveBroadcastNavigator(), applicationComponentImpl.snsImageLoaderProvider.get());

        case 35: // io.wondrous.sns.chat.data.di.SnsSharedChatDataComponent
        // Shared chat data sits on the data component; case 36 and PictureGallery's send-message
        // use case read it.
        return (T) SharedChatModule.Companion.providesSharedChatDataComponent(applicationComponentImpl.snsDataComponentProvider.get(),
            applicationComponentImpl.snsLogger(), SnsModule.INSTANCE.providesProfileBackfill());

        case 36: // io.wondrous.sns.chat.shared.ui.di.SharedChatComponent
        return (T) SharedChatModule.Companion.providesSharedChatComponent(applicationComponentImpl.contextProvider.get(),
            applicationComponentImpl.sharedChatDataComponentProvider.get(), applicationComponentImpl.snsImageLoaderProvider.get(), applicationComponentImpl.snsLogger());

        case 37: // com.belranix.android.utils.trackers.LoginScopeCorrelationHelper
        return (T) new LoginScopeCorrelationHelper();

        case 38: // com.lantabex.ads.privacy.DataUsageApplicabilityRepository
        // Built on a TMG ads client made from the server configuration and a new logging
        // interceptor; case 39 is its only user.
        return (T) TmgAdsModule.INSTANCE.providesApplicabilityRepository(
            TmgAdsModule.INSTANCE.provideTmgAdsClient(applicationComponentImpl.serverConfiguration(), new HttpLoggingInterceptor()));

        case 39: // com.belranix.android.activityfeatures.adwhirl.BelranixAdsPrivacy
        // Ads privacy is shared by BaseFeatureActivity, PrivacyProtectionSettingsActivity and
        // Settings. A new ServerConfigurationRepository is made along with it.
        return (T) new BelranixAdsPrivacy(applicationComponentImpl.contextProvider.get(), applicationComponentImpl.applicabilityRepositoryProvider.get(),
            new ServerConfigurationRepository());

        case 40: // io.wondrous.sns.profile.modular.SnsProfileComponent
        // One profile component per graph, holding only this component.
        return (T) new ProfileComponentImpl(applicationComponentImpl);

        case 41: // the VerificationWebComponent entry of the service locator's map
        // Built for the service locator's map, like case 17; it shares the interceptor and the API
        // component with the rest of the app.
        return (T) SnsModule.INSTANCE.addVerificationWebComponent(applicationComponentImpl.belranixApp(), applicationComponentImpl.snsAppSpecificsProvider.get(), applicationComponentImpl.snsDataComponentProvider.get(),
            applicationComponentImpl.oAuthInterceptorProvider.get(), applicationComponentImpl.tmgApiComponentProvider.get());

        // Reached only by an id with no case, and initialize() passes none.
        default: throw new AssertionError(id);
      }
    }
  }

  /** The modular profile's component: builds the per-fragment components. */
  private static final class ProfileComponentImpl implements SnsProfileComponent {
    /**
     * The profile component keeps no state beyond this reference; each fragmentComponent() call
     * returns a new builder.
     */
    private final ApplicationComponentImpl applicationComponentImpl;

    ProfileComponentImpl(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public SnsProfileComponent.FragmentComponent.Builder fragmentComponent() {
      return new ProfileFragmentComponentBuilder(applicationComponentImpl);
    }
  }

  private static final class ProfileFragmentComponentBuilder implements SnsProfileComponent.FragmentComponent.Builder {
    private final ApplicationComponentImpl applicationComponentImpl;

    private Fragment fragment;

    ProfileFragmentComponentBuilder(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public ProfileFragmentComponentBuilder fragment(Fragment fragment) {
      // Null throws at once, so build() fails only when fragment() was never called.
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public SnsProfileComponent.FragmentComponent build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      // A new component per build, bound to that fragment.
      return new ProfileFragmentComponentImpl(applicationComponentImpl, fragment);
    }
  }

  /**
   * One per profile fragment; the main fragment and each module fragment cast it to their own
   * component. The modules' arguments and view models come from the bound fragment.
   */
  private static final class ProfileFragmentComponentImpl implements SnsProfileComponent.FragmentComponent,
      SnsProfileMini.Component, SnsProfileMain.Component, SnsProfileAboutMe.Component, SnsProfileAddFriend.Component,
      SnsProfileCriminalCheck.Component, SnsProfileDetails.Component, SnsProfileFixed.Component,
      SnsProfileBasicInfo.Component, SnsProfileInterests.Component, SnsProfilePhotoSingle.Component,
      SnsProfilePhotoViewMore.Component, SnsProfileFlaggedPrivate.Component {
    private final ApplicationComponentImpl applicationComponentImpl;

    /**
     * Distinct from the fragment each inject() receives: view models and args are looked up
     * against this one, while only the received fragment's fields are written.
     */
    private final Fragment fragment;

    ProfileFragmentComponentImpl(ApplicationComponentImpl applicationComponentImpl, Fragment fragment) {
      this.applicationComponentImpl = applicationComponentImpl;
      this.fragment = fragment;
    }

    private ModuleParams moduleParams() {
      // Recomputed from the fragment's arguments on each call, so each view model lambda reads
      // them when it runs.
      return SnsProfileMain.Module.providesModuleParams(SnsProfileMain.Module.providesArgs(fragment));
    }

    private SnsProfileRepository profileRepository() {
      return SnsDataBindModule.providesProfileRepository(applicationComponentImpl.snsDataComponentProvider.get());
    }

    // SnsProfileMain.Component
    @Override
    public void inject(SnsProfileFragment mainFragment) {
      // The lambda defers building the view model until the factory calls it. moduleParams() and
      // profileRepository() are read then, not at inject time.
      Provider<SnsProfileViewModel> viewModel = () -> new SnsProfileViewModel(moduleParams(), profileRepository());
      mainFragment.moduleProvider = SnsProfileMain.Module.providesModuleProvider(
          SnsProfileMain.Module.providesViewModel(fragment, new ViewModelFactory<>(viewModel)));
      mainFragment.args = SnsProfileMain.Module.providesArgs(fragment);
    }

    @Override
    public ModuleListApplicator.Factory moduleListApplicatorFactory() {
      return new ModuleListApplicator.Factory();
    }

    // SnsProfileAboutMe.Component
    @Override
    public void inject(SnsProfileAboutMeFragment moduleFragment) {
      Provider<SnsProfileAboutMeViewModel> viewModel = () -> new SnsProfileAboutMeViewModel(moduleParams(), applicationComponentImpl.profileDataSource());
      moduleFragment.viewModel = SnsProfileAboutMe.Module.providesViewModel(fragment, new ViewModelFactory<>(viewModel));
    }

    // SnsProfileAddFriend.Component
    @Override
    public void inject(SnsProfileAddFriendFragment moduleFragment) {
      // Unlike most modules, add friend takes its own arguments from provideArgs instead of the
      // shared module params, and it reads the profile repository instead of a data source.
      Provider<SnsProfileAddFriendViewModel> viewModel = () -> new SnsProfileAddFriendViewModel(
          SnsProfileAddFriend.Module.provideArgs(fragment), profileRepository());
      moduleFragment.viewModel = SnsProfileAddFriend.Module.providesViewModel(fragment, new ViewModelFactory<>(viewModel));
    }

    // SnsProfileCriminalCheck.Component
    @Override
    public void inject(SnsProfileCriminalCheckFragment moduleFragment) {
      Provider<SnsProfileCriminalCheckViewModel> viewModel = () -> new SnsProfileCriminalCheckViewModel(moduleParams(), applicationComponentImpl.profileDataSource());
      moduleFragment.viewModel = SnsProfileCriminalCheck.Module.providesViewModel(fragment, new ViewModelFactory<>(viewModel));
    }

    // SnsProfileDetails.Component
    @Override
    public void inject(SnsProfileDetailsFragment moduleFragment) {
      Provider<SnsProfileDetailsViewModel> viewModel = () -> new SnsProfileDetailsViewModel(
          SnsProfileDetails.Module.INSTANCE.providesDetailsArgs(fragment), applicationComponentImpl.profileDataSource());
      moduleFragment.viewModel = SnsProfileDetails.Module.providesViewModel(fragment, new ViewModelFactory<>(viewModel));
    }

    @Override
    public void inject(SnsProfileLargeDetailsFragment moduleFragment) {
      Provider<SnsProfileLargeDetailsViewModel> viewModel = () -> new SnsProfileLargeDetailsViewModel(
          SnsProfileDetails.Module.INSTANCE.providesLargeDetailsArgs(fragment), applicationComponentImpl.profileDataSource());
      // The large details fragment uses providesLargeViewModel with its own args, apart from the
      // details fragment's view model.
      moduleFragment.viewModel = SnsProfileDetails.Module.providesLargeViewModel(fragment, new ViewModelFactory<>(viewModel));
    }

    // SnsProfileFixed.Component
    @Override
    public void inject(SnsProfileFixedFragment moduleFragment) {
      // Fixed gets both a new data source and the profile repository.
      Provider<SnsProfileFixedViewModel> viewModel = () -> new SnsProfileFixedViewModel(
          SnsProfileFixed.Module.providesArgs(fragment), applicationComponentImpl.profileDataSource(), profileRepository());
      moduleFragment.viewModel = SnsProfileFixed.Module.providesViewModel(fragment, new ViewModelFactory<>(viewModel));
      // The shared image loader; the photo single and mini modules get the same one.
      moduleFragment.imageLoader = applicationComponentImpl.snsImageLoaderProvider.get();
    }

    // SnsProfileBasicInfo.Component
    @Override
    public void inject(SnsProfileBasicInfoFragment moduleFragment) {
      Provider<SnsProfileBasicInfoViewModel> viewModel = () -> new SnsProfileBasicInfoViewModel(moduleParams(), applicationComponentImpl.profileDataSource());
      moduleFragment.viewModel = SnsProfileBasicInfo.Module.providesViewModel(fragment, new ViewModelFactory<>(viewModel));
      // The tag converter is built from a new formatters component, and the interests fragment's
      // inject gets another.
      moduleFragment.tagConverter = SnsProfileBasicInfo.Module.providesTagConverter(fragment, applicationComponentImpl.profileFormattersComponent());
    }

    // SnsProfileInterests.Component
    @Override
    public void inject(SnsProfileInterestsFragment moduleFragment) {
      Provider<SnsProfileInterestsViewModel> viewModel = () -> new SnsProfileInterestsViewModel(moduleParams(), applicationComponentImpl.profileDataSource());
      moduleFragment.viewModel = SnsProfileInterests.Module.providesViewModel(fragment, new ViewModelFactory<>(viewModel));
      moduleFragment.formatters = applicationComponentImpl.profileFormattersComponent();
    }

    // SnsProfilePhotoSingle.Component
    @Override
    public void inject(SnsProfilePhotoSingleFragment moduleFragment) {
      Provider<SnsProfilePhotoSingleViewModel> viewModel = () -> new SnsProfilePhotoSingleViewModel(
          SnsProfilePhotoSingle.Module.INSTANCE.providesArgs(fragment), applicationComponentImpl.profileDataSource());
      moduleFragment.viewModel = SnsProfilePhotoSingle.Module.providesViewModel(fragment, new ViewModelFactory<>(viewModel));
      moduleFragment.imageLoader = applicationComponentImpl.snsImageLoaderProvider.get();
      moduleFragment.photosNavigator = null;
    }

    // SnsProfilePhotoViewMore.Component
    @Override
    public void inject(SnsProfilePhotoViewMoreFragment moduleFragment) {
      Provider<SnsProfilePhotoViewMoreViewModel> viewModel = () -> new SnsProfilePhotoViewMoreViewModel(moduleParams(), applicationComponentImpl.profileDataSource());
      moduleFragment.viewModel = SnsProfilePhotoViewMore.Module.providesViewModel(fragment, new ViewModelFactory<>(viewModel));
      moduleFragment.photosNavigator = null;
    }

    // SnsProfileFlaggedPrivate.Component
    @Override
    public void inject(SnsProfileFlaggedPrivateFragment moduleFragment) {
      Provider<SnsProfileFlaggedPrivateViewModel> viewModel = () -> new SnsProfileFlaggedPrivateViewModel(moduleParams(), applicationComponentImpl.profileDataSource());
      moduleFragment.viewModel = SnsProfileFlaggedPrivate.Module.providesViewModel(fragment, new ViewModelFactory<>(viewModel));
    }

    @Override
    public SnsProfileMini.Component mini() {
      // The mini component is this same object, so mini and main injections share the bound
      // fragment.
      return this;
    }

    /** The mini profile's view model lives in the fragment's store; its arguments are the fragment's. */
    @Override
    public void inject(SnsProfileMiniFragment miniFragment) {
      Provider<SnsProfileMiniViewModel> viewModel = () -> new SnsProfileMiniViewModel(
          SnsProfileMini.Module.INSTANCE.providesArgs(fragment), applicationComponentImpl.profileDataSource());
      SnsProfileMiniFragment_MembersInjector.injectViewModel(miniFragment,
          SnsProfileMini.Module.providesViewModel(fragment, new ViewModelFactory<>(viewModel)));
      // The profile navigator is new on each inject and gets its own UserIdResolver.
      SnsProfileMiniFragment_MembersInjector.injectProfileNavigator(miniFragment, new BelranixProfileNavigator(applicationComponentImpl.userIdResolver()));
      SnsProfileMiniFragment_MembersInjector.injectPhotosNavigator(miniFragment, null);
      SnsProfileMiniFragment_MembersInjector.injectImageLoader(miniFragment, applicationComponentImpl.snsImageLoaderProvider.get());
    }
  }

  private static final class BelranixActivityComponentBuilder implements BelranixActivityComponent.Builder {
    private final ApplicationComponentImpl applicationComponentImpl;

    private FragmentActivity activity;

    BelranixActivityComponentBuilder(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public BelranixActivityComponentBuilder activity(FragmentActivity activity) {
      // Null throws at once, so build() fails only when activity() was never called.
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public BelranixActivityComponent build() {
      Preconditions.checkBuilderRequirement(activity, FragmentActivity.class);
      return new BelranixActivityComponentImpl(applicationComponentImpl, activity);
    }
  }

  /**
   * One per activity. Members injection covers the whole class hierarchy, so every activity's
   * inject first writes BaseFeatureActivity's members.
   */
  private static final class BelranixActivityComponentImpl implements BelranixActivityComponent,
      ChatComponent, ChatFeatureComponent, ChatsFeatureComponent, SmsVerificationComponent, PointsComponent,
      PremiumCarouselComponent, MeActivityFeatureComponent {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final FragmentActivity activity;

    /**
     * One interstitial component per activity component, built from the app and this activity on
     * the first tmgInterstitialComponent() call.
     */
    private final Provider<TmgInterstitialActivityComponent> interstitialComponentProvider;

    private final PaymentComponentImpl paymentComponent;

    BelranixActivityComponentImpl(ApplicationComponentImpl applicationComponentImpl, FragmentActivity activity) {
      this.applicationComponentImpl = applicationComponentImpl;
      this.activity = activity;
      this.interstitialComponentProvider = DoubleCheck.provider(
          () -> BelranixInterstitialModule.INSTANCE.providesTmgInterstitialActivityComponent(applicationComponentImpl.belranixApp(), activity));
      // Built eagerly with the activity's support fragment manager, and the same payment component
      // is returned on every paymentComponent() call. The fragment component instead makes a new
      // one per call on its child fragment manager.
      this.paymentComponent = new PaymentComponentImpl(applicationComponentImpl, activity.getSupportFragmentManager());
    }

    private <VM extends androidx.lifecycle.ViewModel> TypedViewModelFactory<VM> factory(Provider<VM> provider) {
      // Wraps the provider in a TypedViewModelFactory for the ViewModelProvider calls below.
      return new TypedViewModelFactory<>(provider);
    }

    private void injectBaseFeatureActivity(BaseFeatureActivity instance) {
      // Gives each BaseFeatureActivity the app's one GDPR subject and ads privacy, plus a new GDPR
      // preferences object.
      BaseFeatureActivityMembersInjector.injectGdprConsentSubject(instance, applicationComponentImpl.gdprConsentSubjectProvider.get());
      BaseFeatureActivityMembersInjector.injectBelranixAdsPrivacy(instance, applicationComponentImpl.adsPrivacyProvider.get());
      BaseFeatureActivityMembersInjector.injectTmgGdprSharedPrefs(instance, applicationComponentImpl.tmgGdprSharedPrefs());
    }

    @Override
    public FragmentActivity activity() {
      return activity;
    }

    @Override
    public ChatComponent chatComponent() {
      // The chat, chat feature, chats feature, SMS, points, carousel and me-activity components
      // are all this object, so they share the activity and its payment component.
      return this;
    }

    @Override
    public ChatFeatureComponent chatFeatureComponent() {
      return this;
    }

    @Override
    public ChatsFeatureComponent chatsFeatureComponent() {
      return this;
    }

    @Override
    public SmsVerificationComponent smsVerificationComponent() {
      return this;
    }

    @Override
    public Payment.Component paymentComponent() {
      return paymentComponent;
    }

    @Override
    public PointsComponent pointsComponent() {
      return this;
    }

    @Override
    public PremiumCarouselComponent premiumCarouselComponent() {
      return this;
    }

    @Override
    public TmgInterstitialActivityComponent tmgInterstitialComponent() {
      return interstitialComponentProvider.get();
    }

    @Override
    public MeActivityFeatureComponent meActivityFeatureComponent() {
      return this;
    }

    @Override
    public void inject(ProfileRouterActivity instance) {
      injectBaseFeatureActivity(instance);
    }

    @Override
    public void inject(BaseFeatureActivity instance) {
      injectBaseFeatureActivity(instance);
    }

    @Override
    public void inject(ChangePassword instance) {
      injectBaseFeatureActivity(instance);
      ChangePasswordMembersInjector.injectAccountAuthenticator(instance, applicationComponentImpl.accountAuthenticator());
    }

    @Override
    public void inject(ChatRequests instance) {
      injectBaseFeatureActivity(instance);
      // ViewModelProvider keeps view models in the activity's store by class. After a
      // configuration change the stored instance is returned and the factory is not called.
      ChatRequestsMembersInjector.injectChatRequestsViewModel(instance,
          new ViewModelProvider(activity, factory(ChatRequestsViewModel::new)).get(ChatRequestsViewModel.class));
    }

    @Override
    public void inject(DeactivateAccountSecondStep instance) {
      injectBaseFeatureActivity(instance);
      // DeactivateAccountSecondStep gets the registry's single ProfileService.
      DeactivateAccountSecondStepMembersInjector.injectProfileService(instance, applicationComponentImpl.profileService());
    }

    @Override
    public void inject(MeetPeople instance) {
      injectBaseFeatureActivity(instance);
      MeetPeopleMembersInjector.injectNotificationChannelUtil(instance, new NotificationChannelUtil());
      // Gets the match component (case 33), building the match data and navigators on first use.
      MeetPeopleMembersInjector.injectPendingLikesToastCoordinator(instance, new TmgMatchPendingLikesToastCoordinator(
          TmgMatchModule.providesMatchPendingLikesToastUseCase(applicationComponentImpl.matchComponentProvider.get())));
      MeetPeopleMembersInjector.injectViewModel(instance,
          new ViewModelProvider(activity, factory(MeetPeopleViewModel::new)).get(MeetPeopleViewModel.class));
      // Reads the events and profile repositories from the one data component.
      MeetPeopleMembersInjector.injectPermissionStateTracker(instance, new TmgPermissionStateEventsTracker(applicationComponentImpl.contextProvider.get(),
          applicationComponentImpl.snsDataComponentProvider.get().events(), applicationComponentImpl.snsDataComponentProvider.get().profile()));
      // The same helper that loginTracker() returns.
      MeetPeopleMembersInjector.injectLoginScopeHelper(instance, applicationComponentImpl.loginScopeCorrelationHelperProvider.get());
    }

    @Override
    public void inject(PictureGallery instance) {
      injectBaseFeatureActivity(instance);
      PictureGalleryMembersInjector.injectConfigRepository(instance, applicationComponentImpl.configRepository());
      // The activity's support fragment manager, the same one the payment component holds.
      PictureGalleryMembersInjector.injectFragmentManager(instance, activity.getSupportFragmentManager());
      PictureGalleryMembersInjector.injectFaceDetection(instance, applicationComponentImpl.faceDetection());
      PictureGalleryMembersInjector.injectAdMediatorBuilder(instance, applicationComponentImpl.adMediatorBuilder());
      PictureGalleryMembersInjector.injectUserIdResolver(instance, applicationComponentImpl.userIdResolver());
      // The send-message use case comes from the shared chat data component (case 35).
      PictureGalleryMembersInjector.injectSendMessageUseCase(instance, applicationComponentImpl.sharedChatDataComponentProvider.get().sendMessageUseCase());
    }

    @Override
    public void inject(PrivacyProtectionSettingsActivity instance) {
      injectBaseFeatureActivity(instance);
      PrivacyProtectionSettingsActivityMembersInjector.injectAdsPrivacy(instance, applicationComponentImpl.adsPrivacyProvider.get());
      PrivacyProtectionSettingsActivityMembersInjector.injectProfileService(instance, applicationComponentImpl.profileService());
    }

    @Override
    public void inject(Settings instance) {
      injectBaseFeatureActivity(instance);
      SettingsMembersInjector.injectAdsPrivacy(instance, applicationComponentImpl.adsPrivacyProvider.get());
      SettingsMembersInjector.injectServerConfiguration(instance, applicationComponentImpl.serverConfiguration());
      SettingsMembersInjector.injectVideoCallRepository(instance, applicationComponentImpl.videoCallRepository());
      SettingsMembersInjector.injectConfigRepository(instance, applicationComponentImpl.configRepository());
    }

    @Override
    public void inject(SolicitPhotosActivity instance) {
      injectBaseFeatureActivity(instance);
    }

    @Override
    public void inject(InterestedHorizontalActivity instance) {
      injectBaseFeatureActivity(instance);
    }

    @Override
    public void inject(TmgMatchActivity instance) {
      injectBaseFeatureActivity(instance);
      TmgMatchActivityMembersInjector.injectAdMediatorBuilder(instance, applicationComponentImpl.adMediatorBuilder());
    }

    // ChatComponent
    @Override
    public void inject(Chat instance) {
      // Chat's injection writes only its view model. Unlike the BaseFeatureActivity screens above,
      // it does not call injectBaseFeatureActivity.
      ChatMembersInjector.injectChatViewModel(instance,
          new ViewModelProvider(activity, factory(() -> new ChatViewModel(applicationComponentImpl.configRepository()))).get(ChatViewModel.class));
    }

    // ChatFeatureComponent
    @Override
    public void inject(ChatFeature feature) {
      // ChatFeature's members are written through ChatRepositoryInjector: the economy manager,
      // then the config, gifts and profile repositories, then the view model.
      ChatRepositoryInjector.injectSnsEconomyManager(feature, applicationComponentImpl.snsEconomyManager());
      ChatRepositoryInjector.injectConfigRepository(feature, applicationComponentImpl.configRepository());
      ChatRepositoryInjector.injectGiftsRepository(feature, SnsDataBindModule.providesGiftsRepository(applicationComponentImpl.snsDataComponentProvider.get()));
      ChatRepositoryInjector.injectSnsProfileRepository(feature, SnsDataBindModule.providesProfileRepository(applicationComponentImpl.snsDataComponentProvider.get()));
      // The feature view model is built on a second profile repository lookup and a new
      // verification badge.
      ChatRepositoryInjector.injectChatFeatureViewModel(feature, ChatFeatureModule.INSTANCE.providesViewModel(activity,
          factory(() -> new ChatFeatureViewModel(SnsDataBindModule.providesProfileRepository(applicationComponentImpl.snsDataComponentProvider.get()),
              applicationComponentImpl.verificationBadge()))));
    }

    // ChatsFeatureComponent
    @Override
    public void inject(ChatListFragment feature) {
      // Scoped to the host activity's store, so two chat list fragments in one activity receive
      // the same view model.
      ChatListFragmentMembersInjector.injectChatListViewModel(feature,
          new ViewModelProvider(activity, factory(applicationComponentImpl::chatListViewModel)).get(ChatListViewModel.class));
      ChatListFragmentMembersInjector.injectSnsAppSpecifics(feature, applicationComponentImpl.snsAppSpecificsProvider.get());
    }

    // SmsVerificationComponent
    @Override
    public void inject(SmsVerificationEnterPhoneNumberActivity instance) {
      injectBaseFeatureActivity(instance);
      SmsVerificationEnterPhoneNumberActivityMembersInjector.injectCommonService(instance, applicationComponentImpl.commonService());
    }

    // PointsComponent
    @Override
    public void inject(PointsActivity instance) {
      injectBaseFeatureActivity(instance);
      PointsActivityMembersInjector.injectCommonService(instance, applicationComponentImpl.commonService());
    }

    // PremiumCarouselComponent
    @Override
    public void inject(PremiumCarouselActivity instance) {
      injectBaseFeatureActivity(instance);
      PremiumCarouselActivityMembersInjector.injectCommonService(instance, applicationComponentImpl.commonService());
    }

    // MeActivityFeatureComponent
    @Override
    public void inject(MeActivity2 meActivity) {
      // No BaseFeatureActivity members are written here. The SnsActivity members come first, then
      // the view model.
      SnsActivityMembersInjector.injectConfigRepository(meActivity, applicationComponentImpl.configRepository());
      SnsActivityMembersInjector.injectGiftsRepository(meActivity, SnsDataBindModule.providesGiftsRepository(applicationComponentImpl.snsDataComponentProvider.get()));
      SnsActivityMembersInjector.injectPhotoVerificationBadge(meActivity, applicationComponentImpl.photoVerificationBadge());
      SnsActivityMembersInjector.injectSnsAppSpecifics(meActivity, applicationComponentImpl.snsAppSpecificsProvider.get());
      SnsActivityMembersInjector.injectMeActivityViewModel(meActivity, MeActivityFeatureModule.INSTANCE.providesViewModel(activity,
          factory(() -> new MeActivityViewModel(applicationComponentImpl.configRepository(), applicationComponentImpl.photoVerificationBadge(), applicationComponentImpl.showVipHelper()))));
    }
  }

  /** The payment types' component of one screen (an activity or a fragment). */
  private static final class PaymentComponentImpl implements Payment.Component, GooglePlayPayment.Component {
    private final ApplicationComponentImpl applicationComponentImpl;

    /**
     * The fragment manager the billing client is built on: either the activity's support manager
     * or a fragment's child manager.
     */
    private final androidx.fragment.app.FragmentManager host;

    PaymentComponentImpl(ApplicationComponentImpl applicationComponentImpl, androidx.fragment.app.FragmentManager host) {
      this.applicationComponentImpl = applicationComponentImpl;
      this.host = host;
    }

    @Override
    public GooglePlayPayment.Component googlePlayComponent() {
      // The Google Play component is this object, so both share the host fragment manager.
      return this;
    }

    @Override
    public void inject(GooglePlayPaymentFragment fragment) {
      // One preference object, read from the app's shared preferences file, goes both to the
      // fragment and to its view model's factory.
      io.wondrous.sns.payments.prefs.LastSelectedProductIdPreference preference =
          GooglePlayPayment.Module.Companion.providePaymentType(BelranixModule.Companion.provideSharedPreference(applicationComponentImpl.contextProvider.get()));
      // The billing client gets the billing provider and a method reference to snsLogger() rather
      // than their values, so it asks for them when it uses them.
      SnsGoogleBillingClient billingClient = GooglePlayPayment.Module.Companion.providesBillingClient(host, applicationComponentImpl.appSettings(),
          applicationComponentImpl.snsGoogleBillingProvider, applicationComponentImpl.snsDataComponentProvider.get(), applicationComponentImpl::snsLogger);
      GooglePlayPaymentFragmentMembersInjector.injectAppSpecifics(fragment, applicationComponentImpl.snsAppSpecificsProvider.get());
      GooglePlayPaymentFragmentMembersInjector.injectBillingClient(fragment, billingClient);
      GooglePlayPaymentFragmentMembersInjector.injectEconomyManager(fragment, applicationComponentImpl.snsEconomyManager());
      GooglePlayPaymentFragmentMembersInjector.injectFactory(fragment, BelranixModule.Companion.providesGooglePlayDataSourceFactory());
      GooglePlayPaymentFragmentMembersInjector.injectLastSelectedProductIdPreference(fragment, preference);
      GooglePlayPaymentFragmentMembersInjector.injectSnsEconomy(fragment, applicationComponentImpl.snsEconomyProvider.get());
      // This view model lives in the payment fragment's own store, not the activity's.
      GooglePlayPaymentFragmentMembersInjector.injectViewModel(fragment, new ViewModelProvider(fragment,
          new TypedViewModelFactory<>(() -> GooglePlayPayment.Module.Companion.providesPaymentsViewModel(preference)))
          .get(io.wondrous.sns.payments.nativeimpl.PaymentsViewModel.class));
    }
  }

  private static final class BelranixFragmentComponentBuilder implements BelranixFragmentComponent.Builder {
    private final ApplicationComponentImpl applicationComponentImpl;

    private Fragment fragment;

    BelranixFragmentComponentBuilder(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public BelranixFragmentComponentBuilder fragment(Fragment fragment) {
      // Null throws at once, so build() fails only when fragment() was never called.
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public BelranixFragmentComponent build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new BelranixFragmentComponentImpl(applicationComponentImpl, fragment);
    }
  }

  /** One per fragment; its view models live in the fragment's store. */
  private static final class BelranixFragmentComponentImpl implements BelranixFragmentComponent,
      ProfileAdComponent, DeactivateAccountComponent {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final Fragment fragment;

    BelranixFragmentComponentImpl(ApplicationComponentImpl applicationComponentImpl, Fragment fragment) {
      this.applicationComponentImpl = applicationComponentImpl;
      this.fragment = fragment;
    }

    private FragmentActivity activity() {
      // Asks BelranixFragmentModule for the fragment's activity on each call.
      return com.belranix.android.di.activity.fragment.BelranixFragmentModule.Companion.providesActivity(fragment);
    }

    @Override
    public Fragment fragment() {
      return fragment;
    }

    @Override
    public ProfileAdComponent profileAdComponent() {
      return this;
    }

    @Override
    public DeactivateAccountComponent deactivateAccountComponent() {
      return this;
    }

    @Override
    public Payment.Component paymentComponent() {
      // A new payment component per call, bound to the fragment's child fragment manager.
      return new PaymentComponentImpl(applicationComponentImpl, fragment.getChildFragmentManager());
    }

    @Override
    public void inject(BuyPointsFragment buyPointsFragment) {
      BuyPointsFragmentMembersInjector.injectRewardRepository(buyPointsFragment,
          SnsDataBindModule.providesRewardRepository(applicationComponentImpl.snsDataComponentProvider.get()));
      BuyPointsFragmentMembersInjector.injectSnsAppSpecifics(buyPointsFragment, applicationComponentImpl.snsAppSpecificsProvider.get());
    }

    /** The dialog has no injected members. */
    @Override
    public void inject(NoFaceDetectedDialogFragment dialogFragment) {
    }

    // ProfileAdComponent
    @Override
    public void inject(ProfileBannerAdModuleFragment adFragment) {
      // The ad view model shares the app's one ad lifecycle.
      adFragment.viewModel = ProfileAdModule.providesViewModel(fragment,
          new TypedViewModelFactory<>(() -> new ProfileAdModuleViewModel(applicationComponentImpl.adLifecycleProvider.get())));
    }

    // DeactivateAccountComponent
    @Override
    public void inject(DeactivateAccountReasonFragment reasonFragment) {
      reasonFragment.viewModel = DeactivateAccountModule.INSTANCE.providesReasonViewModel(fragment,
          new TypedViewModelFactory<>(() -> new DeactivateAccountReasonViewModel(applicationComponentImpl.serverConfiguration())));
      // The flow view model is requested against the activity rather than the fragment, so the
      // reason and confirm fragments of one activity ask the same owner. Their own view models are
      // requested against each fragment.
      reasonFragment.flowViewModel = DeactivateAccountModule.INSTANCE.providesViewModel(activity(), DeactivateAccountViewModel::new);
    }

    @Override
    public void inject(DeactivateAccountConfirmFragment confirmFragment) {
      confirmFragment.viewModel = DeactivateAccountModule.INSTANCE.providesConfirmViewModel(fragment,
          new TypedViewModelFactory<>(() -> new DeactivateAccountConfirmViewModel(applicationComponentImpl.serverConfiguration())));
      confirmFragment.flowViewModel = DeactivateAccountModule.INSTANCE.providesViewModel(activity(), DeactivateAccountViewModel::new);
    }
  }
}
