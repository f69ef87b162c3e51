/*
 * Defines string constants, grouped by shared name prefixes, that other code refers to by name
 * instead of repeating the literal text. Each entry is a compile-time const val, so Kotlin copies
 * the string into every caller at compile time, and an edit to a value reaches other modules only
 * after they are recompiled. The object has no state and no methods, so there is no call order to
 * keep. Renaming a constant touches only Kotlin sources, while changing its string changes the
 * text every caller passes.
 */
package com.belranix.android.connector.serverconfiguration

/**
 * Class of keys for [ServerConfiguration].
 */
@Suppress("KDoc")
object ServerConfigurationConstants {

    /**
     * The seven ENABLE_SSL_ entries are separate strings, so each one is a different key. The
     * Kotlin name and the string need not match word for word: ENABLE_SSL_CERTIFICATE holds a
     * string ending in CertificateCheck.
     */
    const val ENABLE_SSL_DATA_MESSAGES = "EnableSSLDataMessages"
    const val ENABLE_SSL_CERTIFICATE = "EnableSSLCertificateCheck"
    const val ENABLE_SSL_GENERAL = "EnableSSLGeneral"
    const val ENABLE_SSL_OWN_PROFILE = "EnableSSLOwnProfile"
    const val ENABLE_SSL_PROFILES = "EnableSSLProfiles"
    const val ENABLE_SSL_CHAT = "EnableSSLChat"
    const val ENABLE_SSL_RTC = "EnableSSLRTC"

    const val MOPUB_BIDDING = "MopubBidding"

    /**
     * When tracing a key in either direction, search by the string value as well as by the
     * constant name, because the two differ in wording for many entries here.
     */
    const val ENABLE_ANR_WATCHDOG = "EnableAnrWatchdog"
    const val ENABLE_API_TRACKING = "EnableAPICallsTracking"
    const val PARSE_SERVER = "ParseServer"

    /**
     * This name begins with ENABLED_, but its string begins with Enable, so a search by one
     * spelling will not find the other.
     */
    const val ENABLED_API_INTERFACE = "EnableApiInterface"
    const val OAUTH_BASE_URL = "OAuthApiBaseUrl"
    const val OAUTH_BASIC_AUTHORIZATION_KEY = "OAuthBasicAuthKey"
    const val OAUTH_BASIC_AUTHORIZATION_SECRET = "OAuthBasicAuthSecret"

    const val PASSWORD_LENGTH_MIN = "PasswordLengthMin"
    const val FALLBACK_TO_ANDROID_ID = "FallbackToAndroidId"
    const val IMAGE_SCALE_SIZE = "ImageScaleSize"
    const val IMAGE_COMPRESSION_QUALITY = "ImageCompressionQuality"
    const val IMAGE_SCALE_SIZE_CHAT = "ImageScaleSizeChat"
    const val IMAGE_COMPRESSION_QUALITY_CHAT = "ImageCompressionQualityChat"
    const val IMAGE_SCALE_SIZE_RESIZE_EXACTLY = "ImageScaleSizeResizeExactly"
    /**
     * The constant name speaks of a size, while the string ends in PixelateValue. Search for both
     * when following this entry.
     */
    const val PIXELATED_SIZE = "ImagePixelateValue"
    const val ENABLE_TEENS_LOCATION = "EnableTeensLocation"
    const val ENABLE_TEENS_PICTURE_SEND = "EnableTeensPictureSend"
    const val ENABLE_TEENS_PASSPORT = "EnableTeensPassport"
    const val ENABLE_TEENS_LOCATION_SEARCH = "EnableTeensLocationSearch"
    const val ENABLE_TEENS_LOOKING_FOR = "EnableTeensLookingFor"
    const val ENABLE_TEENS_SEARCH = "EnableTeensSearch"
    const val TEENS_SEARCH_BUTTON_TEXT = "TeensSearchButtonText"
    /**
     * The string uses the short prefix LV where the constant uses LIVE_. That pattern repeats in
     * the live-video group further down.
     */
    const val LIVE_TOP_STREAMER_URL = "LVTopStreamerUrl"

    const val NATIVE_AD_LOAD_EVERY_X_TIME = "NativeAdLoadEveryXTime"
    const val DISABLE_CHAT_INPUT_WHILE_AD_ANIMATING = "DisableChatInputWhileAdAnimating"

    const val AD_ANIMATION_DELAY = "AdAnimationDelay"
    const val AD_ANIMATION_DURATION = "AdAnimationDuration"
    const val AD_ANIMATION_NEW = "AdAnimationNew"

    const val ENABLE_MALE_QUICKCHAT = "EnableMaleQuickChat"
    const val ENABLE_FEMALE_QUICKCHAT = "EnableFemaleQuickChat"

    const val ENABLE_FB_EDITABLE_BIRTHDAY = "EnableFacebookEditableBirthday"
    const val FACEBOOK_BIRTHDAY_PERMISSION_AVAILABLE = "FacebookBirthdayPermissionAvailable"

    const val ENABLE_PRIVACY_SETTINGS = "EnablePrivacySettings"
    const val ENABLE_SELF_PROFILE = "EnableSelfProfile"

    const val ENABLED_BIG_NOTIFICATION = "BigNotificationEnabled"
    const val ENABLED_NOTIFICATION_PRIORITY = "NotificationPriorityEnabled"

    const val ENABLE_OVERLAY_ACTIVITY = "EnableOverlayForActivity"
    const val ENABLE_OVERLAY_FRAGMENT = "EnableOverlayForFragment"

    const val ADD_RANDOM_TOKEN_TO_CALLS = "AddRandomTokenToCalls"

    const val USE_COLOR_FOR_NOTIFICATIONS = "EnableColorForChatNotifications"

    const val NEEDS_RECEIVED_MESSAGE_FOR_CHAT_PICTURE = "NeedsReceivedMessageForChatPicture"

    /**
     * Unlike the CamelCase strings around it, this value is a single lower-case word. Its exact
     * characters are what any caller using the constant passes.
     */
    const val REQUESTS_REJECT_POLICY_BLOCK = "block"

    const val ENABLE_USER_TYPING = "EnableUserTyping"
    /**
     * Marked deprecated with an empty message, so any use compiles with a warning that gives no
     * replacement. The constant still holds its string and can still be read.
     */
    @Deprecated("")
    const val ENABLE_SHARED_BLOCKED_USERS = "EnableSharedBlockedUsers"
    /**
     * The string contains the word Read where the constant name has Red. A text search for one
     * spelling misses the other.
     */
    const val ENABLE_OFFLINE_RED_FLAG = "EnableOfflineReadFlag"

    const val USER_TYPING_NOTIFY_TIMEOUT = "UserTypingNotifyTimeout"
    const val USER_TYPING_DISPLAY_TIMEOUT = "UserTypingDisplayTimeout"

    const val ENABLE_PUSH_NOTIFICATION_DATA_MESSAGES = "EnablePushNotificationDataMessages"
    const val ENABLE_PICTURE_UPLOAD_DATA_MESSAGES = "EnablePictureUploadDataMessages"

    /**
     * The three ENABLE_MEETME_PROMO_ constants and the MEETME_PROMO_ ones below all hold strings
     * that begin with EnableCrossPromo or CrossPromo, not with any MeetMe wording.
     */
    const val ENABLE_MEETME_PROMO_CHATS = "EnableCrossPromoNativeChatAd"
    const val ENABLE_MEETME_PROMO_NOTIFICATIONS = "EnableCrossPromoNotificationBanner"
    const val ENABLE_MEETME_PROMO_NOTIFICATIONS_STICKY = "EnableCrossPromoNotificationSticky"

    const val MEETME_PROMO_LINK_CHATS = "CrossPromoChatNativeAdLink"
    const val MEETME_PROMO_LINK_NOTIFICATIONS = "CrossPromoNotificationBannerAdLink"
    const val MEETME_PROMO_CHATS_POSITION = "CrossPromoNativeAdChatPosition"

    /**
     * The five SIGNUP_DROPOFF_VIEW_ keys differ only in their last word, one per screen. Adding a
     * screen means adding a constant with the same DropOffViewPercent prefix.
     */
    const val SIGNUP_DROPOFF_VIEW_MEET = "DropOffViewPercentMeet"
    const val SIGNUP_DROPOFF_VIEW_CHAT = "DropOffViewPercentChat"
    const val SIGNUP_DROPOFF_VIEW_EDIT = "DropOffViewPercentEdit"
    const val SIGNUP_DROPOFF_VIEW_BUZZ = "DropOffViewPercentBuzz"
    const val SIGNUP_DROPOFF_VIEW_INTERESTED = "DropOffViewPercentInterested"

    const val ENABLE_CHAT_NO_PHOTO_BLOCKER = "EnableChatNoPhotoBlocker"
    const val DEACTIVATE_ACCOUNT_USER_MESSAGE_CHAR_LIMIT = "DeactivateAccountUserMessageCharLimit"
    const val ENABLE_CHAT_LIST_SECTION_HEADERS = "EnableChatListSectionHeaders"
    const val LAUNCH_TO_LAST_VISITED_TAB = "LaunchToLastVisitedTab"

    const val ENABLE_MEET_ME_LINK = "EnableMeetMeLink"
    const val ENABLE_MEET_ME_ICON_IN_MEET_PEOPLE = "EnableMeetMeIconInMeetPeople"
    const val ENABLE_MEET_ME_IN_SETTINGS = "EnableIncludeInMeetMeInSettings"
    const val ENABLE_REPORT_MEETME = "EnableReportingMeetMeUsers"
    const val ENABLE_MEET_LIVE_MARQUEE = "EnableMeetLiveMarquee"
    const val MEET_ME_LINK = "MeetMeLink"
    const val MEET_ME_LINK_PROFILE = "MeetMeLinkLightProfile"
    const val ENABLE_MEETME_CROSSPROMO_LIGHT_PROFILE = "EnableLightProfileCrossPromo"

    const val CHAT_INBOX_PAGE_SIZE = "ChatInboxPageSize"

    const val EXPANDED_GENDER_FILTER_LIST = "ExpandedGenderFilterList"
    const val ENABLE_PHOTO_SEARCH_FILTER = "EnablePhotoSearchFilter"
    const val ENABLE_SEARCH_SHOW_ME_FULL_LIST = "EnableShowMeFullList"
    /**
     * The value is in lower camel case with no Enable prefix, unlike its neighbours. It must be
     * written exactly as shown.
     */
    const val SEARCH_CONFIG_SHOW_ME_SELECTOR_LIST = "showMeList"
    const val SEARCH_SHOW_ME_SELECTOR_TYPE = "SearchShowMeSelectorType"

    const val CHAT_BAR_SIZE = "ChatBarSize"
    const val CHATS_MENU_BUTTON_VISIBLE = "EnableChatsMenuButton"
    const val CHATS_MENU_HEADER_VISIBLE = "EnableChatsMenuHeader"

    /**
     * The value is entirely lower case, and the name ends in PARAM instead of naming a flag. Keep
     * its exact characters when using it.
     */
    const val SKOUTID_PROMO_URL_PARAM = "skoutidpromourl"


    const val CHAT_MEDIA_BAR = "ChatMediaBar"
    const val CHAT_MEDIA_AD_PLACEMENT = "ChatMediaBarAdPlacement"

    const val TMG_REALTIME_URL = "TmgSocketUrl"
    const val TMG_GATEWAY_URL = "TmgApiUrl"

    const val CROSS_NETWORKS_TRANSFORMATION = "CrossNetworksTransformation"

    /**
     * Most LIVE_ constants map to strings with the LV prefix. Several do not, such as
     * LIVE_QUERY_SERVER, LIVE_STREAMER_PROFILE_ENABLED and the LIVE_FEEDBACK_MODULE_ entries, so
     * the Kotlin prefix is no sure guide to the key text.
     */
    const val ENABLE_LIVE_VIDEO = "EnableLiveVideo"
    const val LIVE_ENABLE_FREE_GIFTS = "EnableLVFreeGifts"
    const val LIVE_ENABLE_ADS_IN_BROADCAST_AS_VIEWER = "EnableLVViewerBanner"
    const val LIVE_ENABLE_ADS_IN_BROADCAST_AS_CREATOR = "EnableLVBroadcasterBanner"
    const val LIVE_ENABLE_SHOUTOUTS = "EnableLVShoutouts"
    const val LIVE_ENABLE_TOP_STREAMER = "EnableLVTopStreamer"
    /**
     * This value and the one two lines below are in lower camel case, unlike the Enable-style
     * strings around them. They must be written exactly as shown.
     */
    const val LIVE_SECONDS_TO_SUPPRESS_REWARDED_VIDEO_AFTER_PURCHASE = "secondsToSuppressRewardedVideoAfterPurchase"
    const val LIVE_ENABLE_GIFTS = "EnableLVGifts"
    const val LIVE_ENABLE_MINI_PROFILE_PHOTO_MESSAGES = "miniprofilePhotoUploadEnabled"
    const val LIVE_ENABLE_GUEST_BROADCASTING = "EnableLVGuestBroadcasting"
    const val LIVE_DUPLICATE_MESSAGES_THRESHOLD = "LVDuplicateMessagesThreshold"
    const val LIVE_MANAGE_BOUNCERS = "EnableLVBouncers"
    const val LIVE_QUERY_SERVER = "LiveQueryServer"
    const val LIVE_STREAMER_PROFILE_ENABLED = "EnableStreamerProfile"
    const val STREAMER_SEARCH_ENABLED = "StreamerSearchEnabled"
    /**
     * The constant name says search filters, while the string names gender filters. The
     * advanced-filter key on the next line follows the same LV pattern.
     */
    const val LIVE_FEED_SEARCH_FILTERS_ENABLED = "LVGenderFiltersEnabled"
    const val LIVE_FEED_ADVANCED_FILTERS_ENABLED = "LVAdvancedFiltersEnabled"
    const val LIVE_FEEDBACK_MODULE_EMAIL = "LiveFeedbackModuleEmail"
    const val LIVE_FEEDBACK_MODULE_ENABLED = "LiveFeedbackModuleEnabled"
    const val LIVE_FEEDBACK_MODULE_ONLY_ENGLISH = "LiveFeedbackModuleOnlyForEnglish"
    const val LIVE_VIEWER_SHARE_BROADCAST_ENABLED = "LVViewerShareBroadcastEnabled"
    const val LIVE_GIFTS_BASE_URL = "LVGiftsBaseUrl"
    const val BLOCK_POPUP_TIMER = "BlockPopupTimer"
    /**
     * This flag and MAX_GIFTS_MESSAGES_IN_CHAT form a pair: one key carries an on/off switch and
     * the other a count. Nothing in this object ties them together.
     */
    const val ENABLED_MAX_GIFT_MESSAGES_IN_CHAT = "EnableMaxGiftMessagesInChat"
    const val MAX_GIFTS_MESSAGES_IN_CHAT = "MaxGiftMessagesInChat"
    const val ENABLE_GIFTS_IN_CHAT = "EnableGiftsInChat"
    const val ENABLE_GIFTS_IN_CHAT_FOR_MEETME = "EnableGiftsInChatForMeetMe"
    /**
     * Both MARKET_VERSION_ strings end in Google, a suffix that does not appear in the constant
     * names.
     */
    const val MARKET_VERSION_CODE = "VersionCodeGoogle"
    const val MARKET_VERSION_NOTE = "VersionNoteGoogle"

    const val RATE_US_MENU_POSITION = "RateUsMenuPosition"

    const val ENABLE_RECHARGE_UPSELL_TRANSLATION = "EnableRechargeUpsellTranslation"

    /**
     * Only the string mentions Seconds; the constant name carries no unit. Nothing in this object
     * converts or checks the value read under this key.
     */
    const val NATIVE_BANNER_AD_TIMEOUT = "NativeBannerAdTimeoutSeconds"
    const val NATIVE_BANNER_AD_DISABLED_PHONES = "NativeBannerAdDisabledPhones"
    const val NATIVE_BANNER_AD_NUMBER_OF_BANNERS = "NativeBannerAdNumberOfBanners"
    const val NATIVE_BANNER_AD_MIN_REFRESH_TIMEOUT_CACHE = "NativeBannerAdMinRefreshTimeoutCache"
    const val NATIVE_BANNER_AD_CHATS_SMALL = "NativeBannerAdsInChatsSmall"

    const val ENABLE_NATIVE_BANNERS = "EnableNativeBannerAds"
    const val ENABLE_NATIVE_BANNERS_OLD_ANDROID_VERSIONS = "EnableNativeBannerAdsOldAndroidVersions"
    const val ENABLE_NATIVE_BANNERS_CHATS = "EnableNativeBannerAdsInChats"
    const val ENABLE_NATIVE_BANNERS_DELAYED_IMPRESSION_TRACKING = "EnableNativeBannerAdsDelayedImpressionTracking"

    const val ENABLE_PROFILE_PICTURES_ADS = "EnableProfilePicturesAds"
    const val ENABLE_MIDDLE_PROFILE_AD = "EnableMiddleProfileAd"

    const val ENABLE_TMG_SWIPE_GAME = "EnableTMGSwipeGame"

    // Revenue popups
    const val ENABLE_REVENUE_POPUPS = "EnableRevenuePopup"

    // MREC
    const val MREC_CACHE_ENABLED = "MRECCacheEnabled"
    /**
     * The name says SIZE, while the string ends in ArrayCount. Search for both when following this
     * entry.
     */
    const val MREC_CACHE_SIZE = "MRECCacheArrayCount"
    const val MREC_DECREASED_CONSUMERS_STRATEGY_ENABLED = "DecreaseMRECAdConsumers"

    const val ENABLE_LOCATION_WARNING_DIALOG = "EnableLocationWarningDialog"
    const val MOPUB_VIDEO_W2U_TESTING_AD_ZONE = "ConfigMopubVideoW2UTesting"
    const val MOPUB_VIDEO_W2U_PRODUCTION_AD_ZONE = "ConfigMopubVideoW2UProduction"
    /**
     * The two _UNLOCKED constants hold strings that begin with EnableFree, so the string wording
     * is the reverse of the name.
     */
    const val BELRANIX_VIP_WCMO_UNLOCKED = "EnableFreeWCMO"
    const val BELRANIX_VIP_WIIM_UNLOCKED = "EnableFreeWIIM"
    /**
     * This is the only key here with underscores inside its string. The underscores are part of
     * the exact text.
     */
    const val WATCH_TO_UNLOCK_DURATION_WCMO_WFM = "WatchToUnlockDuration_WCMO_WFM"

    const val IMAGE_URL_PROXY_DOMAIN = "ImageUrlProxyDomain"
    const val IMAGE_URL_SHARED_DOMAIN = "ImageUrlSharedDomain"
    const val IMAGE_URL_JPG_EXT = "ImageUrlJPGExt"

    // Interested parameters
    const val ENABLE_INTERESTED = "EnableInterested"
    const val ENABLE_INTERESTED_INTERSTITIALS = "EnableInterestedInterstitials"
    const val ENABLE_INTERESTED_MREC_ADS = "EnableInterestedMrecAds"
    const val ENABLE_INTERESTED_NATIVE_ADS = "EnableInterestedNativeAds"
    const val ENABLE_INTERESTED_MATCH_FILTER = "EnableInterestedMatchFilter"
    const val ENABLE_INTERESTED_TEEN = "EnableInterestedTeen"

    const val INTERESTED_INTERSTITIALS_AD_UNIT_ID = "InterestedInterstitialsAdUnitId"
    const val INTERESTED_NATIVE_AD_UNIT_ID = "InterestedNativeAdUnitId"

    // Native Ads
    const val ME_NATIVE_AD_START = "MeNativeAdsStart"
    /**
     * The ME_, CHAT_, MEET_PEOPLE_ and USER_BUZZ_ groups each use a Start, Interval and Max triple
     * of keys. CHAT_ also adds a MinCount key.
     */
    const val ME_NATIVE_AD_INTERVAL = "MeNativeAdsInterval"
    const val ME_NATIVE_AD_MAX = "MeNativeAdsMax"
    const val CHAT_NATIVE_AD_START = "ChatNativeAdsStart"
    const val CHAT_NATIVE_AD_INTERVAL = "ChatNativeAdsInterval"
    const val CHAT_NATIVE_AD_MAX = "ChatNativeAdsMax"
    const val CHAT_NATIVE_AD_MIN_COUNT = "ChatNativeAdsMinCount"
    /**
     * The string starts with AdPartners and names a chat row type, wording the constant name
     * orders differently.
     */
    const val CHAT_INBOX_FOR_AD_PARTNER_TYPE = "AdPartnersChatRowType"
    const val MEET_PEOPLE_NATIVE_AD_START = "MeetPeopleNativeAdsStart"
    const val MEET_PEOPLE_NATIVE_AD_INTERVAL = "MeetPeopleNativeAdsInterval"
    const val MEET_PEOPLE_NATIVE_AD_MAX = "MeetPeopleNativeAdsMax"
    const val CAROUSEL_ADS_AMOUNT = "CarouselAdsAmount"

    const val ENABLE_EMAIL_SIGNUP = "EnableEmailSignup"

    const val AD_LOCATION_PRECISION = "AdLocationPrecision"
    const val AD_PLACEMENT = "AdPlacement"

    const val USER_BUZZ_NATIVE_AD_START = "UserBuzzNativeAdsStart"
    const val USER_BUZZ_NATIVE_AD_INTERVAL = "UserBuzzNativeAdsInterval"
    const val USER_BUZZ_NATIVE_AD_MAX = "UserBuzzNativeAdsMax"

    // Belranix ID reminder
    const val BELRANIX_ID_REMINDER_COUNT = "BelranixIdReminderCount"
    const val BELRANIX_ID_REMINDER_INTERVAL = "BelranixIdReminderInterval"

    const val AD_TD_PERMILLE = "AdTdPermille"

    // Adjust callbacks
    const val ENABLE_SEND_IDS_TO_ADJUST = "EnableExplicitADIDTracking"
    /**
     * The string speaks of explicit member id tracking and does not contain the word Adjust, which
     * appears only in the constant name and the group comment above.
     */
    const val ENABLE_SEND_MEMBER_ID_TO_ADJUST = "EnableExplicitMemberIdTracking"

    const val MODULAR_PROFILE_LIKE_ENABLED = "EnableModularProfileLike"

    const val CASHOUT_URL = "EconomyCashoutUrl"
    const val ENABLE_CASHOUT = "EnableCashout"
    const val ENABLE_LEGACY_HOST_ECONOMY = "EnableLegacyHostEconomy"
    const val ENABLE_FEATURED_APP = "EnableFeaturedApp"
    const val FEATURED_APP_TIMER = "FeaturedAppTimer"
    const val ENABLE_NOTIFICATIONS_SCREEN = "EnableNotificationScreen"
    const val ENABLE_CLAIM_CODES = "EnableClaimCodes"
    const val ENABLE_BANNER_IN_CHAT = "EnableBannerInChat"
    const val PREMIUM_UPSELL_CAROUSEL_TIMER = "PremiumUpsellCarouselTimer"
    /**
     * The constant is called ADMIN_IDS, but its string refers to official accounts. Search for
     * both when following this entry.
     */
    const val ADMIN_IDS = "OfficialAccountIds"
    const val RATE_START = "RateStart"
    const val RATING_FEEDBACK_MAX = "RatingFeedbackMax"
    /**
     * Deprecated with an empty message, like ENABLE_SHARED_BLOCKED_USERS above, so each use yields
     * a compiler warning with no stated replacement.
     */
    @Deprecated("")
    const val BILLING_USE_LEGACY_IMPL = "BillingClientLegacy"
    const val BILLING_CHECK_PURCHASE_INTERVAL = "BillingCheckPurchaseInterval"

    const val ENABLE_CHAT_INBOX_REQUEST_SWIPING = "EnableChatInboxRequestSwiping"

    const val BELL_CHIME_FREQUENCY = "BellChimeFrequency"

    const val ENABLE_CHAT_NOTIFICATIONS = "EnableChatNotifications"
    const val ENABLE_CHAT_NOTIFICATIONS_EVERYBODY = "EnableChatNotificationsEverybody"
    const val ENABLE_PUSH_UNREGISTER_FCM_ON_LOGOUT = "EnablePushUnregisterFCMOnLogout"

    const val CHAT_INBOX_REQUEST_CHAT_MINI_PROFILE = "ChatInboxRequestChatMiniprofile"
    const val CHAT_INBOX_REQUEST_REJECT_POLICY = "ChatInboxRequestRejectPolicy"

    const val ENABLE_GLIDE = "EnableGlide"
    const val ENABLE_CHAT_PUSH_NOTIFICATIONS_PROMPT = "EnableChatPushNotificationsPrompt"
    const val NO_SOUND_IF_MUSIC_PLAYING = "NoSoundIfMusicPlaying"

    const val DOWNLOAD_PICTURE_CONNECTION_TIMEOUT = "DownloadPictureConnectionTimeout"
    const val ENABLE_DOWNLOAD_PICTURE_CONNECTION_TIMEOUT = "EnableDownloadPictureConnectionTimeout"
    const val DOWNLOAD_PICTURE_RETRY_COUNT = "DownloadPictureRetryCount"
    const val DOWNLOAD_PICTURE_RETRY_DELAY = "DownloadPictureRetryDelay"

    const val FACE_DETECTION_PROFILE_PHOTO_ENABLED = "FDProfilePhotoEnabled"
    const val FACE_DETECTION_PROFILE_PHOTO_POST_REGISTRATION_ENABLED = "FDProfilePhotoPostRegEnabled"
    const val FACE_DETECTION_PROFILE_PHOTO_CRITERIA_MIN_AREA = "FDProfilePhotoCriteriaMinArea"
    const val FACE_DETECTION_PROFILE_PHOTO_CRITERIA_MIN_FACES = "FDProfilePhotoCriteriaMinFaces"
    const val FACE_DETECTION_PROFILE_PHOTO_CRITERIA_MAX_FACES = "FDProfilePhotoCriteriaMaxFaces"
    const val FACE_DETECTION_PROFILE_PHOTO_POST_REGISTRATION_BLOCKING = "FDProfilePhotoPostRegBlocking"

    const val BANNER_CACHE_SIZE = "BannerCacheSize"
    /**
     * The unit appears only as InMS in the string and MILLIS in the name. Nothing here enforces it
     * on the value stored under the key.
     */
    const val BANNER_CACHE_REFRESH_INTERVAL_MILLIS = "BannerRefreshIntervalInMS"

    const val DATA_MESSAGE_BATCH_TIMEOUT = "DataMessageBatchTimeout"
    const val DATA_MESSAGE_BATCH_SIZE = "DataMessageBatchSize"

    const val ENABLE_BOTTOM_NAVIGATION = "EnableBottomNavigation"
    const val ENABLE_PREMIUM_MENU = "EnablePremiumMenu"

    const val ENABLE_WATCH_TO_UNLOCK = "EnableWatchToUnlock"

    const val PROFILE_PICTURE_COUNT = "ProfilePictureCount"
    const val PROFILE_PICTURE_GALLERY_REFRESH_DELAY_ENABLED = "ProfilePictureGalleryDelayEnabled"
    /**
     * This delay key is paired with the boolean key on the line above. The SECS unit is carried
     * only by the name and the Secs suffix in the string.
     */
    const val PROFILE_PICTURE_GALLERY_REFRESH_DELAY_IN_SECS = "ProfilePictureGalleryDelayInSecs"

    const val ENABLE_RATE_US = "EnableRateUs"
    const val ENABLE_RATE_US_UPSELL = "EnableRateUsUpSell"

    /**
     * The min and max minute keys are independent strings, and nothing in this object requires the
     * first value to be no greater than the second.
     */
    const val FIREBASE_RETAINED_USER_MIN_MINUTES = "FirebaseRetainedUserMinMinutes"
    const val FIREBASE_RETAINED_USER_MAX_MINUTES = "FirebaseRetainedUserMaxMinutes"

    const val ENABLE_PROFILE_GALLERY_ADD_PROFILE_PICTURE_BUTTON = "EnableProfileGalleryAddPublicPictureButton"
    const val ENABLE_OLD_PICTURE_UPLOAD = "EnableOldPictureUpload"
    const val ENABLE_OLD_CAMERA_ACTIVITY = "EnableOldCameraActivity"

    const val PROFILE_PICTURE_ADS_START = "ProfilePictureAdsStart"
    const val PROFILE_PICTURE_ADS_INTERVAL = "ProfilePictureAdsInterval"

    const val ENABLE_POF_ANNOUNCEMENT = "EnablePofAnnouncement"

    const val FORCE_FROM_EU = "ForceFromEU"
    const val FORCE_VISITING_EU = "ForceVisitingEU"

    const val ENABLE_AD_FREE = "EnableAdFree"

    const val ENABLE_AMAZON_OFFER_WALL = "EnableAmazonOfferWall"
    const val ENABLE_OFFER_WALL = "EnableOfferWall"
    const val ENABLE_AD_ACTIVITY_WRAPPER = "EnableAdActivityWrapper"

    const val ENABLE_PREMIUM_HEADER_ICON = "EnablePremiumHeaderIcon"

    const val ENABLE_PROFILE_EDIT_GENDER = "EnableProfileEditGender"

    const val ENABLE_SUBSCRIPTIONS_UPSELL_NEW_TEXTS = "EnableSubscriptionsUpsellNewTexts"

    const val ENABLE_LEGACY_GALLERY_IMAGE_LIKES_FOR_SHARED_USERS = "EnableLegacyGalleryImageLikesForSharedUsers"

    const val ENABLE_PREMIUM_UPSELL = "EnablePremiumUpsell"
    const val ENABLE_PREMIUM_WEEKLY_SUBSCRIPTIONS = "EnablePremiumWeeklySubscriptions"
    const val ENABLE_PREMIUM_MULTI_MONTH_SUBSCRIPTIONS = "EnablePremiumMultiMonthSubscriptions"
    const val ENABLE_POINTS_AUTOSCROLL = "EnablePointsAutoscroll"

    const val ENABLE_BE_NUMBER_ONE = "EnableBeNumberOne"

    /**
     * The three LOCATION_REPRIME_ keys are separate count, delay and interval entries. Any unit
     * for the delay and interval is not stated in either the names or the strings.
     */
    const val LOCATION_REPRIME_COUNT = "LocationReprimeCount"
    const val LOCATION_REPRIME_DELAY = "LocationReprimeDelay"
    const val LOCATION_REPRIME_INTERVAL = "LocationReprimeInterval"

    const val SAFETY_TIPS_SCREEN_ENABLED = "SafetyTipsScreenEnabled"

    const val ENABLE_CAROUSEL_AD_TYPE = "EnableCarouselAdType"

    const val SMS_VERIFICATION_CODE_LENGTH = "SmsVerificationCodeLength"
    const val SMS_VERIFICATION_COUNTRY_CODE_BLACK_LIST = "SmsVerificationCountryCodeBlackList"

    // Splash Screen Alterations
    const val ENABLE_SPLASH_SCREEN_PRIMARY_GOOGLE_BUTTON = "EnableSplashScreenPrimaryGoogleButton"
    const val ENABLE_SPLASH_SCREEN_SECONDARY_FACEBOOK_BUTTON = "EnableSplashScreenSecondaryFacebookButton"
    const val ENABLE_SPLASH_SCREEN_SECONDARY_APPLE_BUTTON = "EnableSplashScreenSecondaryAppleButton"
    const val ENABLE_SPLASH_SCREEN_PRIMARY_EMAIL_BUTTON = "EnableSplashScreenPrimaryEmailButton"
    const val ENABLE_SPLASH_SCREEN_PRIMARY_SMS_VERIFICATION_BUTTON = "EnableSplashScreenPrimarySmsVerificationButton"
    const val ENABLE_SPLASH_SCREEN_SECONDARY_GOOGLE_BUTTON = "EnableSplashScreenSecondaryGoogleButton"
    const val ENABLE_SPLASH_SCREEN_SECONDARY_EMAIL_BUTTON = "EnableSplashScreenSecondaryEmailButton"
    const val ENABLE_SPLASH_SCREEN_SECONDARY_SMS_VERIFICATION_BUTTON = "EnableSplashScreenSecondarySmsVerificationButton"

    const val ENABLE_SETTINGS_CCPA_ITEM = "EnableSettingsCCPAItem"
    const val ENABLE_SETTINGS_LICENSES_ITEM = "EnableSettingsLicensesItem"

    const val APP_DEACTIVATION_ONBOARDING_URL = "AppDeactivationOnboardingURL"
    /**
     * The unit, months, is carried only by the name and the string. Nothing here checks the value
     * for range.
     */
    const val DEACTIVATE_ACCOUNT_SOFT_DELETE_INTERVAL_IN_MONTHS = "DeactivateAccountSoftDeleteIntervalInMonths"
    const val DEACTIVATE_ACCOUNT_V2_ENABLED = "EnableAccountDeactivationFlowV2"

    // Dropoff view
    const val ENABLE_SIGNUP_DROPOFF = "EnableSignupDropOffView"

    /**
     * The string keeps the split spelling SingleTon, exactly as in the constant name.
     */
    const val ENABLE_SINGLE_TON_AD_VIEW = "EnableSingleTonAdView"

    const val ENABLE_MAIN_BANNERS = "EnableMainBanners"

    const val SUBSCRIPTION_PLANS_ENABLED = "SubscriptionPlansEnabled"

    const val ENABLE_ADS_COOLDOWN_TIME_IF_CRASH = "EnableAdsCooldownTimeIfCrash"

    const val ENABLE_PROFILE_INSIGHTS = "EnableProfileInsights"

    const val ENABLE_SLIDE_IN_MAIN_VIEWS = "EnableSlideInMainViews"

    const val ENABLE_LIVE_CACHE_DUMP = "EnableLiveCacheDump"

    /**
     * Lower camel case with the words in a different order from the name. Callers get this exact
     * text through the constant.
     */
    const val ENABLE_ADS_FOR_EU = "adsEnabledForEuUsers"
    const val INTERESTED_ADS_START = "InterestedAdsStart"
    const val INTERESTED_ADS_INTERVAL = "InterestedAdsInterval"
    const val CONFIGURATION_ADS_BANNER = "ConfigurationAdsBanner"
    const val CONFIGURATION_ADS_MOPUB = "ConfigurationAdsMoPub"
    const val CONFIGURATION_ADS_MREC = "ConfigurationAdsMrec"
    const val CONFIGURATION_ADS_INTERSTITIAL = "ConfigurationAdsInterstitial"
    /**
     * Unlike the CONFIGURATION_ADS_ entries above it, this string does not start with
     * ConfigurationAds but with AdLocationCollection.
     */
    const val CONFIGURATION_ADS_LOCATION_COLLECTION = "AdLocationCollectionEnabled"
    /**
     * The value is a single lower-case word, like REQUESTS_REJECT_POLICY_BLOCK. Keep its exact
     * characters when using it.
     */
    const val CONFIGURATION_NIMBUS_ADS = "nimbus"
    const val NOTIFICATIONS_ADS_START = "NotificationsAdsStart"
    const val NOTIFICATIONS_ADS_INTERVAL = "NotificationsAdsInterval"
    const val NOTIFICATIONS_ADS_MAX = "NotificationsAdsMax"
    const val NOTIFICATIONS_ADS_MIN_COUNT = "NotificationsAdsMinCount"
    const val NATIVE_AD_UNIT_ID = "NativeAdUnitId"
    const val NATIVE_BANNER_AD_UNIT_ID = "NativeBannerAdUnitId"
    const val NATIVE_BANNER_AD_CHATS_UNIT_ID = "NativeBannerAdsInChatsUnitId"
    const val NATIVE_CHAT_AD_UNIT_ID = "NativeChatAdUnitId"
    const val AD_UNIT_ID_PROFILE = "BannerProfileAdUnitId"
    const val MREC_HARD_TIMEOUT = "MRECHardTimeout"
    /**
     * The string contains the word List, which the constant name leaves out. Search for both when
     * following this entry.
     */
    const val MREC_SAME_POSITION_TIMEOUT = "MRECSamePositionListTimeout"
}
