/*
 * Holds one process-wide set of the server service objects and the push manager, created together
 * the first time getInstance() is called. The fields are final and filled by their initializers,
 * so constructing the registry builds all twelve objects at once. Each getter then returns that
 * same object on every call. BelranixModule takes the profile and common services from this
 * registry, so injected screens and direct callers share them.
 */
package com.belranix.android.dependencies;

import com.belranix.android.connector.api.AuthService;
import com.belranix.android.connector.api.BillingService;
import com.belranix.android.connector.api.BlockUserService;
import com.belranix.android.connector.api.ChatGetService;
import com.belranix.android.connector.api.ChatPostService;
import com.belranix.android.connector.api.CommonService;
import com.belranix.android.connector.api.InsightsService;
import com.belranix.android.connector.api.InterestedService;
import com.belranix.android.connector.api.MeetPeopleService;
import com.belranix.android.connector.api.NotificationsService;
import com.belranix.android.connector.api.ProfileService;
import com.belranix.android.utils.pushnotifications.fcm.FcmManager;

/**
 * The app-wide registry of the server services and the push manager. One instance, created on
 * first use; the services are built once and shared.
 */
public class DependencyRegistry {
    private static DependencyRegistry instance;

    /**
     * Each service is built while the registry itself is being constructed, in the order written.
     * No getter creates its object lazily.
     */
    private final ChatGetService chatGetService = new ChatGetService();
    private final ChatPostService chatPostService = new ChatPostService();
    private final ProfileService profileService = new ProfileService();
    private final CommonService commonService = new CommonService();
    private final NotificationsService notificationsService = new NotificationsService();
    private final MeetPeopleService meetPeopleService = new MeetPeopleService();
    private final InterestedService interestedService = new InterestedService();
    private final InsightsService insightsService = new InsightsService();
    private final BlockUserService blockUserService = new BlockUserService();
    private final BillingService billingService = new BillingService();
    private final AuthService authService = new AuthService();
    private final FcmManager fcmManager = new FcmManager();

    /**
     * Synchronized, so two threads racing on the first call still create only one registry. Later
     * calls take the lock but build nothing.
     */
    public static synchronized DependencyRegistry getInstance() {
        if (instance == null) {
            instance = new DependencyRegistry();
        }
        return instance;
    }

    public ChatGetService getChatGetService() { return chatGetService; }
    public ChatPostService getChatPostService() { return chatPostService; }
    public ProfileService getProfileService() { return profileService; }
    public CommonService getCommonService() { return commonService; }
    public NotificationsService getNotificationsService() { return notificationsService; }
    public MeetPeopleService getMeetPeopleService() { return meetPeopleService; }
    public InterestedService getInterestedService() { return interestedService; }
    public InsightsService getInsightsService() { return insightsService; }
    public BlockUserService getBlockUserService() { return blockUserService; }
    public BillingService getBillingService() { return billingService; }
    public AuthService getAuthService() { return authService; }
    public FcmManager getFcmManager() { return fcmManager; }
}
