package unnamed;

import android.app.ActivityManager;
import android.content.Context;

import com.belranix.android.BaseConstants;
import com.belranix.android.base.BelranixApp;
import com.belranix.android.connector.api.RestClient;
import com.belranix.android.connector.serverconfiguration.CrossNetworksTransformation;
import com.belranix.android.connector.serverconfiguration.ServerConfiguration;
import com.belranix.android.connector.serverconfiguration.ServerConfigurationConstants;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.json.JSONObject;

import java.io.IOException;

/**
 * The app's settings as the server's configuration sets them (ServerConfiguration): each getter
 * reads its key (ServerConfigurationConstants or the keys below) on every call, so a newer
 * configuration applies at once; a key the server did not send reads as the default given here.
 * The settings, the server config, the config, the features and the ads settings of the callers
 * are all this one view of the configuration.
 */
public class AppSettings2 {

    static final String ENABLE_ADS = "EnableAds";
    static final String ENABLE_NOTIFICATION_EVENTS = "EnableNotificationEvents";
    static final String ENABLE_MEET_ME = "EnableMeetMe";
    static final String CHAT_THUMBNAIL_WIDTH = "ChatThumbnailWidth";
    static final String CHAT_THUMBNAIL_HEIGHT = "ChatThumbnailHeight";
    static final String DISABLE_IMAGE_LIKE_DIALOG = "DisableImageLikeDialog";
    static final String ENABLE_MEDIA_SENDING = "EnableChatMediaSending";
    static final String ENABLE_MEET_ME_MEDIA_SENDING = "EnableChatMediaSendingForMeetMe";
    static final String CHAT_BAR_SIZE_NARROW = "narrow";
    static final String ENABLE_DOUBLE_SIZE_UPLOAD = "EnableDoubleSizeUpload";
    static final String ENABLE_SOLICIT_PHOTOS = "EnableSolicitPhotos";
    static final String PAYING_USER = "PayingUser";
    static final String USE_APP_ICON_FOR_NOTIFICATIONS = "UseAppIconForNotifications";
    static final String ENABLE_NOTIFICATION_CATEGORY = "EnableNotificationCategory";
    static final String ENABLE_PREMIUM = "EnablePremium";
    static final String PREMIUM_RESTRICTED = "PremiumRestricted";
    static final String ENABLE_USER_CACHE = "EnableUserCache";
    static final String DISABLE_CONNECTION_RESET = "DisableConnectionReset";
    static final String NOTIFICATIONS_TEASER_ENABLED = "EnableNotificationsTeaser";
    static final String ENABLE_GIFT_ANIMATIONS = "EnableGiftAnimations";
    static final String ENABLE_THUMBNAIL_MODE = "EnableThumbnailMode";
    static final String USE_CUSTOM_CAMERA = "UseCustomCamera";
    static final String ENABLE_OFFLINE_WARNING = "EnableOfflineWarning";
    static final String ENABLE_UPLOAD_LOGGING = "EnableUploadLogging";
    static final String ENABLE_PICTURE_UPLOAD = "EnablePictureUpload";
    static final String CHAT_AD_LAYOUT = "ChatNativeAdsLayout";
    static final String CHAT_AD_PROVIDER = "ChatNativeAdsProvider";
    static final String CHAT_AD_REFRESH_INTERVAL = "ChatNativeAdsRefreshInterval";
    static final String CHAT_ADS_CONFIG = "ChatAdsConfig";
    static final String DAILY_TAKEOVER_ENABLED = "EnableDailyTakeover";
    static final String DAILY_TAKEOVER_DELAY = "DailyTakeoverDelay";
    static final String MEET_ME_REFERRER_ID = "MeetMeReferrerId";
    static final String EARN_FREE_POINTS_BUTTON = "EnableEarnFreePointsButton";
    static final String POINTS_SUBSCRIPTION_OFFER = "EnablePointsSubscriptionOffer";
    static final String SHOW_ALL_LOCATIONS = "ShowAllLocations";
    static final String TEEN_CHAT_UNRESTRICTED = "TeenChatUnrestricted";
    static final String ENABLE_MATCHED_TIMESTAMP = "EnableMatchedTimestamp";
    static final String DISABLE_INPUT_WHILE_SENDING = "DisableChatInputWhileSending";
    static final String ENABLE_CHAT_PERMISSION_CHECK = "EnableChatPermissionCheck";
    static final String ENABLE_PHOTO_ROADBLOCK = "EnablePhotoRoadblock";
    static final String RATE_US_MIN_RATING = "RateUsMinRating";
    static final String PROMO_ROW_COUNT = "CrossPromoChatRowCount";

    private static final AppSettings2 INSTANCE = new AppSettings2();

    private AppSettings2() {
    }

    public static AppSettings2 getInstance() {
        return INSTANCE;
    }

    public static AppSettings2 get() {
        return INSTANCE;
    }

    public static AppSettings2 getManager() {
        return INSTANCE;
    }

    public static AppSettings2 getSettings() {
        return INSTANCE;
    }

    public static AppSettings2 getServerConfig() {
        return INSTANCE;
    }

    public static AppSettings2 getFeatures() {
        return INSTANCE;
    }

    public AppSettings2 getConfig() {
        return this;
    }

    public AppSettings2 getAdsSettings() {
        return this;
    }

    private static ServerConfiguration config() {
        return ServerConfiguration.getInstance();
    }

    private static boolean flag(String key, boolean fallback) {
        return config().getBoolean(key, fallback);
    }

    private static int number(String key, int fallback) {
        return config().getInt(key, fallback);
    }

    private static String text(String key, String fallback) {
        return config().getString(key, fallback);
    }

    // ads

    public boolean isAdsEnabled() {
        return flag(ENABLE_ADS, true);
    }

    public boolean isBannerAdsAllowed() {
        return flag(ServerConfigurationConstants.ENABLE_MAIN_BANNERS, true);
    }

    public String getNotificationsAdUnitId() {
        return text(ServerConfigurationConstants.NATIVE_AD_UNIT_ID, "");
    }

    public int getNotificationsAdFirstPosition() {
        return number(ServerConfigurationConstants.NOTIFICATIONS_ADS_START, 3);
    }

    public int getNotificationsAdInterval() {
        return number(ServerConfigurationConstants.NOTIFICATIONS_ADS_INTERVAL, 10);
    }

    public int getNotificationsAdMaxCount() {
        return number(ServerConfigurationConstants.NOTIFICATIONS_ADS_MAX, 3);
    }

    /** Where the native ads of the side menu start, how far apart they are and how many there are at most. */
    public int getMeAdFirstPosition() {
        return number(ServerConfigurationConstants.ME_NATIVE_AD_START, 3);
    }

    public int getMeAdInterval() {
        return number(ServerConfigurationConstants.ME_NATIVE_AD_INTERVAL, 10);
    }

    public int getMeAdMaxCount() {
        return number(ServerConfigurationConstants.ME_NATIVE_AD_MAX, 1);
    }

    public String getChatAdUnitId() {
        return text(ServerConfigurationConstants.NATIVE_CHAT_AD_UNIT_ID, "");
    }

    public int getChatAdFirstPosition() {
        return number(ServerConfigurationConstants.CHAT_NATIVE_AD_START, 3);
    }

    public int getChatAdInterval() {
        return number(ServerConfigurationConstants.CHAT_NATIVE_AD_INTERVAL, 10);
    }

    public int getChatAdMaxCount() {
        return number(ServerConfigurationConstants.CHAT_NATIVE_AD_MAX, 3);
    }

    /** Seconds between two loads of a chat list ad. */
    public int getChatAdRefreshInterval() {
        return number(CHAT_AD_REFRESH_INTERVAL, 60);
    }

    public String getChatAdLayout() {
        return text(CHAT_AD_LAYOUT, "");
    }

    public String getChatAdProvider() {
        return text(CHAT_AD_PROVIDER, "");
    }

    /** The chat list's ad configuration as the server sent it, or null when it sent none. */
    public JSONObject getChatAdsConfig() {
        return parseObject(text(CHAT_ADS_CONFIG, null));
    }

    /** How ad partners' rows look in the chat list ("AdPartnersChatRowType": TYPE_A to TYPE_D). */
    public ChatAdStyle getChatAdStyle() {
        String value = text(ServerConfigurationConstants.CHAT_INBOX_FOR_AD_PARTNER_TYPE, "");
        for (ChatAdStyle style : ChatAdStyle.values()) {
            if (style.name().equalsIgnoreCase(value)) {
                return style;
            }
        }
        return ChatAdStyle.NONE;
    }

    public int getProfileViewerAdOffset() {
        return number(ServerConfigurationConstants.PROFILE_PICTURE_ADS_START, 2);
    }

    public int getProfileViewerAdInterval() {
        return number(ServerConfigurationConstants.PROFILE_PICTURE_ADS_INTERVAL, 5);
    }

    public boolean isProfileViewerAdEnabled() {
        return flag(ServerConfigurationConstants.ENABLE_PROFILE_PICTURES_ADS, false);
    }

    public boolean isDailyTakeoverEnabled() {
        return flag(DAILY_TAKEOVER_ENABLED, false);
    }

    /** Seconds before the daily takeover shows. */
    public int getDailyTakeoverDelay() {
        return number(DAILY_TAKEOVER_DELAY, 5);
    }

    public int getRewardedVideoDisabledSecondsAfterPurchase() {
        return number(ServerConfigurationConstants.LIVE_SECONDS_TO_SUPPRESS_REWARDED_VIDEO_AFTER_PURCHASE, 0);
    }

    public CrossNetworksTransformation getCrossNetworksTransformation() {
        JSONObject json = parseObject(text(ServerConfigurationConstants.CROSS_NETWORKS_TRANSFORMATION, null));
        if (json == null) {
            return new CrossNetworksTransformation();
        }
        try {
            return new ObjectMapper().readValue(json.toString(), CrossNetworksTransformation.class);
        } catch (IOException e) {
            return new CrossNetworksTransformation();
        }
    }

    // requests: whether a call goes over the secure server

    /** Chat calls over SSL ("EnableSSLChat"). */
    public boolean getRequestAuthMode() {
        return flag(ServerConfigurationConstants.ENABLE_SSL_CHAT, false);
    }

    /** Chat state calls (mark as read, mute, block) over SSL, as the other chat calls. */
    public boolean getRequestContext() {
        return flag(ServerConfigurationConstants.ENABLE_SSL_CHAT, false);
    }

    /** The user search over SSL ("EnableSSLProfiles"). */
    public boolean getSearchFlag() {
        return flag(ServerConfigurationConstants.ENABLE_SSL_PROFILES, false);
    }

    /** The user's own search preferences over SSL ("EnableSSLOwnProfile"). */
    public boolean getSearchPreferencesFlag() {
        return flag(ServerConfigurationConstants.ENABLE_SSL_OWN_PROFILE, false);
    }

    public boolean isPinningEnabled() {
        return flag(ServerConfigurationConstants.ENABLE_SSL_CERTIFICATE, false);
    }

    public boolean isConnectionResetDisabled() {
        return flag(DISABLE_CONNECTION_RESET, false);
    }

    public boolean isApiTrackingEnabled() {
        return flag(ServerConfigurationConstants.ENABLE_API_TRACKING, false);
    }

    /** The session id of the signed-in user, or null when there is none. */
    public String getSession() {
        String session = RestClient.sessionId();
        return session.isEmpty() ? null : session;
    }

    public String getParseServerUrl() {
        return text(ServerConfigurationConstants.PARSE_SERVER, BaseConstants.httpServerUrl + "/parse/");
    }

    public String getLiveQueryServerUri() {
        return text(ServerConfigurationConstants.LIVE_QUERY_SERVER, BaseConstants.httpServerUrl.replaceFirst("^http", "ws") + "/parse/");
    }

    public boolean isUploadLoggingEnabled() {
        return flag(ENABLE_UPLOAD_LOGGING, false);
    }

    public boolean isNotificationEventsEnabled() {
        return flag(ENABLE_NOTIFICATION_EVENTS, false);
    }

    // pictures

    public int getChatThumbnailWidth() {
        return number(CHAT_THUMBNAIL_WIDTH, 200);
    }

    public int getChatThumbnailHeight() {
        return number(CHAT_THUMBNAIL_HEIGHT, 200);
    }

    /** The part of a picture URL that names the picture host ("ImageUrlProxyDomain"). */
    public String getPictureHostFragment() {
        return text(ServerConfigurationConstants.IMAGE_URL_PROXY_DOMAIN, "");
    }

    /** The part of a picture URL that names the CDN ("ImageUrlSharedDomain"). */
    public String getCdnFragment() {
        return text(ServerConfigurationConstants.IMAGE_URL_SHARED_DOMAIN, "");
    }

    /** The ending of a full-size picture URL ("ImageUrlJPGExt"). */
    public String getFullPictureSuffix() {
        return text(ServerConfigurationConstants.IMAGE_URL_JPG_EXT, ".jpg");
    }

    public boolean isImageLikeDialogDisabled() {
        return flag(DISABLE_IMAGE_LIKE_DIALOG, false);
    }

    /** JPEG quality of chat pictures. */
    public int getJpegQualityHigh() {
        return number(ServerConfigurationConstants.IMAGE_COMPRESSION_QUALITY_CHAT, 90);
    }

    /** JPEG quality of profile pictures. */
    public int getJpegQualityLow() {
        return number(ServerConfigurationConstants.IMAGE_COMPRESSION_QUALITY, 80);
    }

    public int getChatImageMaxDimension() {
        return number(ServerConfigurationConstants.IMAGE_SCALE_SIZE_CHAT, 1024);
    }

    public int getImageMaxDimension() {
        return number(ServerConfigurationConstants.IMAGE_SCALE_SIZE, 1280);
    }

    /** The longest side a loaded picture is scaled down to. */
    public int getMaxImageSize() {
        return number(ServerConfigurationConstants.IMAGE_SCALE_SIZE, 1280);
    }

    public boolean isDoubleSizeUploadEnabled() {
        return flag(ENABLE_DOUBLE_SIZE_UPLOAD, false);
    }

    /** Whether this device is a low-RAM device (it gets smaller uploads); a fact of the device. */
    public boolean isLowMemoryDevice() {
        ActivityManager manager = (ActivityManager) BelranixApp.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        return manager != null && manager.isLowRamDevice();
    }

    public boolean isNetworkTimeoutEnabled() {
        return flag(ServerConfigurationConstants.ENABLE_DOWNLOAD_PICTURE_CONNECTION_TIMEOUT, false);
    }

    /** Milliseconds to connect and read a picture download. */
    public int getNetworkTimeout() {
        return number(ServerConfigurationConstants.DOWNLOAD_PICTURE_CONNECTION_TIMEOUT, 15000);
    }

    public boolean isGlideEnabled() {
        return flag(ServerConfigurationConstants.ENABLE_GLIDE, true);
    }

    public boolean isCacheEnabled() {
        return flag(ENABLE_USER_CACHE, true);
    }

    public boolean isThumbnailModeEnabled() {
        return flag(ENABLE_THUMBNAIL_MODE, false);
    }

    public boolean useCustomCamera() {
        return flag(USE_CUSTOM_CAMERA, true);
    }

    public boolean isPictureUploadEnabled() {
        return flag(ENABLE_PICTURE_UPLOAD, true);
    }

    public boolean isSolicitPhotosEnabled() {
        return flag(ENABLE_SOLICIT_PHOTOS, false);
    }

    // chat

    public boolean isMediaSendingEnabled() {
        return flag(ENABLE_MEDIA_SENDING, true);
    }

    public boolean isMeetMeMediaSendingEnabled() {
        return flag(ENABLE_MEET_ME_MEDIA_SENDING, false);
    }

    /** True when the chat's media bar is the narrow one ("ChatBarSize" is "narrow"). */
    public boolean isNarrowMediaBar() {
        return CHAT_BAR_SIZE_NARROW.equalsIgnoreCase(text(ServerConfigurationConstants.CHAT_BAR_SIZE, ""));
    }

    public boolean isChatMediaBarEnabled() {
        return flag(ServerConfigurationConstants.CHAT_MEDIA_BAR, true);
    }

    public boolean isPushPromptEnabled() {
        return flag(ServerConfigurationConstants.ENABLE_CHAT_PUSH_NOTIFICATIONS_PROMPT, false);
    }

    public boolean isChatRoadblockEnabled() {
        return flag(ServerConfigurationConstants.ENABLE_CHAT_NO_PHOTO_BLOCKER, false);
    }

    public boolean isPhotoRoadblockEnabled() {
        return flag(ENABLE_PHOTO_ROADBLOCK, false);
    }

    public boolean isChatPermissionCheckEnabled() {
        return flag(ENABLE_CHAT_PERMISSION_CHECK, true);
    }

    public boolean isInputDisabledWhileSending() {
        return flag(DISABLE_INPUT_WHILE_SENDING, false);
    }

    public boolean isMatchedTimestampEnabled() {
        return flag(ENABLE_MATCHED_TIMESTAMP, false);
    }

    public boolean isReportMeetMeUserEnabled() {
        return flag(ServerConfigurationConstants.ENABLE_REPORT_MEETME, false);
    }

    public boolean isTeenChatUnrestricted() {
        return flag(TEEN_CHAT_UNRESTRICTED, false);
    }

    public boolean isTypingNotificationEnabled() {
        return flag(ServerConfigurationConstants.ENABLE_USER_TYPING, true);
    }

    /** Milliseconds between two typing notices sent to the other user. */
    public long getTypingNotificationInterval() {
        return number(ServerConfigurationConstants.USER_TYPING_NOTIFY_TIMEOUT, 5000);
    }

    /** Milliseconds a received typing notice stays shown. */
    public long getTypingIndicatorTimeout() {
        return number(ServerConfigurationConstants.USER_TYPING_DISPLAY_TIMEOUT, 7000);
    }

    /** Milliseconds a received typing notice stays shown in the chat list. */
    public long getTypingTimeout() {
        return getTypingIndicatorTimeout();
    }

    public int getChatsPageSize() {
        return number(ServerConfigurationConstants.CHAT_INBOX_PAGE_SIZE, 20);
    }

    public String getChatRequestRejectPolicy() {
        return text(ServerConfigurationConstants.CHAT_INBOX_REQUEST_REJECT_POLICY, ServerConfigurationConstants.REQUESTS_REJECT_POLICY_BLOCK);
    }

    public boolean isChatHeaderTextEnabled() {
        return flag(ServerConfigurationConstants.CHATS_MENU_HEADER_VISIBLE, false);
    }

    /** Whether the chat list shows the cross-promotion row. */
    public boolean isPromoRowEnabled() {
        return flag(ServerConfigurationConstants.ENABLE_MEETME_PROMO_CHATS, false);
    }

    public String getPromoCampaign() {
        return text(ServerConfigurationConstants.MEETME_PROMO_LINK_CHATS, "");
    }

    public int getPromoRowCount() {
        return number(PROMO_ROW_COUNT, 1);
    }

    // quick chat: "hi", "off" or another mode, per gender of the profile

    public String getSayHiSettingForFemale() {
        return text(ServerConfigurationConstants.ENABLE_FEMALE_QUICKCHAT, "");
    }

    public String getSayHiSettingForMale() {
        return text(ServerConfigurationConstants.ENABLE_MALE_QUICKCHAT, "");
    }

    // notifications

    public boolean useAppIconForNotifications() {
        return flag(USE_APP_ICON_FOR_NOTIFICATIONS, false);
    }

    public boolean isNotificationCategoryEnabled() {
        return flag(ENABLE_NOTIFICATION_CATEGORY, true);
    }

    public boolean isRichNotificationsEnabled() {
        return flag(ServerConfigurationConstants.ENABLED_BIG_NOTIFICATION, true);
    }

    public boolean isNotificationsTeaserEnabled() {
        return flag(NOTIFICATIONS_TEASER_ENABLED, false);
    }

    public boolean isMeetMePromoEnabled() {
        return flag(ServerConfigurationConstants.ENABLE_MEETME_PROMO_NOTIFICATIONS, false);
    }

    public boolean isMeetMePromoInStickyHeader() {
        return flag(ServerConfigurationConstants.ENABLE_MEETME_PROMO_NOTIFICATIONS_STICKY, false);
    }

    public String getMeetMePromoLink() {
        return text(ServerConfigurationConstants.MEETME_PROMO_LINK_NOTIFICATIONS, "");
    }

    // profiles and features

    public boolean isMeetMeEnabled() {
        return flag(ENABLE_MEET_ME, true);
    }

    public String getMeetMeReferrerId() {
        return text(MEET_ME_REFERRER_ID, "");
    }

    public boolean isSelfLayout() {
        return flag(ServerConfigurationConstants.ENABLE_SELF_PROFILE, false);
    }

    public boolean allowBirthdayEdit() {
        return flag(ServerConfigurationConstants.ENABLE_FB_EDITABLE_BIRTHDAY, false);
    }

    /** Whether the Facebook log-in asks for the birthday permission (the server says it can). */
    public boolean isBirthdayRequired() {
        return flag(ServerConfigurationConstants.FACEBOOK_BIRTHDAY_PERMISSION_AVAILABLE, true);
    }

    public boolean showLookingForToTeens() {
        return flag(ServerConfigurationConstants.ENABLE_TEENS_LOOKING_FOR, false);
    }

    public boolean isShowAllLocations() {
        return flag(SHOW_ALL_LOCATIONS, false);
    }

    public boolean isPremiumEnabled() {
        return flag(ENABLE_PREMIUM, true);
    }

    public boolean isPremiumRestricted() {
        return flag(PREMIUM_RESTRICTED, false);
    }

    public boolean isPayingUser() {
        return flag(PAYING_USER, false);
    }

    public boolean isEarnFreePointsButtonEnabled() {
        return flag(EARN_FREE_POINTS_BUTTON, false);
    }

    public boolean isOfferWallEnabled() {
        return flag(ServerConfigurationConstants.ENABLE_OFFER_WALL, false);
    }

    public boolean isPointsSubscriptionOfferEnabled() {
        return flag(POINTS_SUBSCRIPTION_OFFER, false);
    }

    public boolean useSubscribeAndSaveWording() {
        return flag(ServerConfigurationConstants.ENABLE_SUBSCRIPTIONS_UPSELL_NEW_TEXTS, false);
    }

    public boolean areGiftAnimationsEnabled() {
        return flag(ENABLE_GIFT_ANIMATIONS, true);
    }

    public boolean isSafetyTipsEnabled() {
        return flag(ServerConfigurationConstants.SAFETY_TIPS_SCREEN_ENABLED, false);
    }

    public boolean isTmgMatchEnabled() {
        return flag(ServerConfigurationConstants.ENABLE_TMG_SWIPE_GAME, false);
    }

    public boolean shouldShowOverlayOnActivities() {
        return flag(ServerConfigurationConstants.ENABLE_OVERLAY_ACTIVITY, false);
    }

    public boolean shouldShowOverlayOnFragments() {
        return flag(ServerConfigurationConstants.ENABLE_OVERLAY_FRAGMENT, false);
    }

    public boolean isOfflineWarningEnabled() {
        return flag(ENABLE_OFFLINE_WARNING, true);
    }

    public int getMaxIdReminderCount() {
        return number(ServerConfigurationConstants.BELRANIX_ID_REMINDER_COUNT, 3);
    }

    public int getIdReminderIntervalSeconds() {
        return number(ServerConfigurationConstants.BELRANIX_ID_REMINDER_INTERVAL, 24 * 60 * 60);
    }

    /** Whether the side menu shows the rate-us promo at its top. */
    public boolean isRateUsUpsellEnabled() {
        return flag(ServerConfigurationConstants.ENABLE_RATE_US_UPSELL, false);
    }

    /** Whether live gifts (and the diamonds they earn) are on. */
    public boolean isLiveGiftsEnabled() {
        return flag(ServerConfigurationConstants.LIVE_ENABLE_GIFTS, true);
    }

    public boolean isRateUsEnabled() {
        return flag(ServerConfigurationConstants.ENABLE_RATE_US, true);
    }

    /** The start count at which the rate-us dialog first shows. */
    public int getRateUsFirstStartCount() {
        return number(ServerConfigurationConstants.RATE_START, 5);
    }

    /** The least star rating that goes to the store; lower ones go to feedback. */
    public int getRateUsMinRating() {
        return number(RATE_US_MIN_RATING, 4);
    }

    public int getMarketVersion() {
        return number(ServerConfigurationConstants.MARKET_VERSION_CODE, 0);
    }

    public String getMarketUpdateMessage() {
        return text(ServerConfigurationConstants.MARKET_VERSION_NOTE, "");
    }

    // sign-up drop-off: resume where the user left, or send them to a weighted target

    public boolean isResumeViewEnabled() {
        return flag(ServerConfigurationConstants.LAUNCH_TO_LAST_VISITED_TAB, false);
    }

    public boolean isDropoffTrackingEnabled() {
        return flag(ServerConfigurationConstants.ENABLE_SIGNUP_DROPOFF, false);
    }

    /**
     * The weights of the drop-off targets, in the order the router picks from: meet people, buzz
     * (shown on meet people too), chat, profile edit, interested.
     */
    public int[] getDropoffWeights() {
        return new int[]{
                number(ServerConfigurationConstants.SIGNUP_DROPOFF_VIEW_MEET, 100),
                number(ServerConfigurationConstants.SIGNUP_DROPOFF_VIEW_BUZZ, 0),
                number(ServerConfigurationConstants.SIGNUP_DROPOFF_VIEW_CHAT, 0),
                number(ServerConfigurationConstants.SIGNUP_DROPOFF_VIEW_EDIT, 0),
                number(ServerConfigurationConstants.SIGNUP_DROPOFF_VIEW_INTERESTED, 0)};
    }

    private static JSONObject parseObject(String json) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (org.json.JSONException e) {
            return null;
        }
    }

    /** How an ad partner's row is drawn in the chat list. */
    public enum ChatAdStyle {
        NONE, TYPE_A, TYPE_B, TYPE_C, TYPE_D
    }
}
